/*
 * Navigation argument holder for the required topic_id string of the topic feed screen. fromBundle
 * validates a Bundle and builds the holder. Equality and hashing use only topicId, so two holders
 * for the same topic compare equal.
 */
package soldator.ui;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TopicFeedFragmentArgs implements NavArgs {
    /**
     * Empty companion; fromBundle only null-checks it.
     */
    public static final Companion Companion = new Companion(null);
    public final String topicId;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    public static final TopicFeedFragmentArgs fromBundle(Bundle bundle) {
        Objects.requireNonNull(Companion);
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Set before reading so the Bundle can unparcel values using this module's class loader.
        bundle.setClassLoader(TopicFeedFragmentArgs.class.getClassLoader());
        // A missing key and a key present with a null value throw different
        // IllegalArgumentExceptions; for example, topic_id mapped to null fails at the inner
        // check.
        if (bundle.containsKey("topic_id")) {
            String string = bundle.getString("topic_id");
            if (string != null) {
                return new TopicFeedFragmentArgs(string);
            }
            throw new IllegalArgumentException("Argument \"topic_id\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"topic_id\" is missing and does not have an android:defaultValue");
    }

    public TopicFeedFragmentArgs(String topicId) {
        Intrinsics.checkNotNullParameter(topicId, "topicId");
        this.topicId = topicId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any non-TopicFeedFragmentArgs object, including null, is unequal.
        if ((obj instanceof TopicFeedFragmentArgs) && Intrinsics.areEqual(this.topicId, ((TopicFeedFragmentArgs) obj).topicId)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hash equals the topicId string's hash, consistent with equals comparing only topicId.
        String str = this.topicId;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "TopicFeedFragmentArgs(topicId=" + this.topicId + ")";
    }
}
