/*
 * Entry point for the control page's JavaScript. It maps the event name the page sends to a
 * ControlType and forwards a ControlEvent carrying the value to the listener. Names it does not
 * know are dropped.
 */
package app.player.control;

import android.webkit.JavascriptInterface;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerControlJsInterface {
    public final Listener listener;

    public interface Listener {
        void onControlEvent(ControlEvent controlEvent);
    }

    @JavascriptInterface
    public final void onControlEvent(String event, String value, String extra, String extra2) {
        ControlEvent.ControlType matchedType;
        Intrinsics.checkParameterIsNotNull(event, "event");
        String simpleName = PlayerControlJsInterface.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "PlayerControlJsInterface::class.java.simpleName");
        StringBuilder messageBuilder = new StringBuilder().append("ControlEvent: ");
        messageBuilder.append(event);
        messageBuilder.append(" value: ");
        messageBuilder.append(value);
        String message = messageBuilder.toString();
        ControlEvent.ControlType.Companion companion = ControlEvent.ControlType.Companion;
        Intrinsics.checkParameterIsNotNull(event, "value");
        ControlEvent.ControlType[] types = ControlEvent.ControlType.ALL;
        int length = types.length;
        int index = 0;
        // Scans ControlType.ALL in order and compares each name with equals. The match is
        // case-sensitive: "Play" or "seek" matches nothing, while "currentTime" gives SEEK.
        while (true) {
            matchedType = null;
            if (index < length) {
                ControlEvent.ControlType candidate = types[index];
                if (Intrinsics.areEqual(candidate.value, event)) {
                    matchedType = candidate;
                    break;
                }
                index++;
            } else {
                break;
            }
        }
        if (matchedType != null) {
            // value becomes the event's arg unchanged and may be null.
            this.listener.onControlEvent(new ControlEvent(matchedType, value));
        }
    }

    public PlayerControlJsInterface(Listener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.listener = listener;
    }
}
