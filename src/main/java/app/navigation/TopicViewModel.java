/*
 * Android ViewModel that only holds a topic repository and an analytics logger, both public and
 * fixed at construction.
 */
package app.navigation;

import androidx.lifecycle.ViewModel;

import app.topic.TopicRepository;
import app.logging.AnalyticsLogger;

import kotlin.jvm.internal.Intrinsics;

public final class TopicViewModel extends ViewModel {
    public final TopicRepository topicRepository;
    public final AnalyticsLogger logger;

    public TopicViewModel(TopicRepository topicRepository, AnalyticsLogger logger) {
        // Both checks run before any field is set, so a constructed instance never holds null.
        Intrinsics.checkNotNullParameter(topicRepository, "topicRepository");
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.topicRepository = topicRepository;
        this.logger = logger;
    }
}
