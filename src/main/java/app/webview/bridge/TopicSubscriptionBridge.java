/*
 * Exposes a method to WebView page scripts that takes an array of tags and hands it to a
 * subclass's subscribeTopics; the Companion holds no state.
 */
package app.webview.bridge;

import android.webkit.JavascriptInterface;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class TopicSubscriptionBridge {

    @JavascriptInterface
    public final void showSubscribeTopicDialogFor(String[] tags) {
        // A null array from script throws here, so this path never passes null on, though the
        // elements themselves are not checked.
        Intrinsics.checkNotNullParameter(tags, "tags");

        subscribeTopics(tags);
    }

    abstract public void subscribeTopics(String[] tags);

    public static final class BridgeCompanion {
        public BridgeCompanion(DefaultConstructorMarker marker) {
        }
    }

    public static final BridgeCompanion Companion = new BridgeCompanion(null);
}
