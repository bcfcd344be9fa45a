/*
 * Injection provider that creates a new TopicSubscriptionViewModel on each get call from the topic
 * repository, analytics logger and push registration service providers. The view model's
 * constructor starts observing topics, so each get call also attaches a new forever observer to
 * the repository's topics LiveData.
 */
package soldator.ui;

import app.logging.AnalyticsLogger;
import lib.news.app.push.FirebasePushRegistrationService;
import app.topic.TopicRepository;

import javax.inject.Provider;

public final class TopicSubscriptionViewModelFactory implements Provider {
    public final Provider<AnalyticsLogger> loggerProvider;
    public final Provider<FirebasePushRegistrationService> pushRegistrationProvider;
    public final Provider<TopicRepository> topicRepositoryProvider;

    public TopicSubscriptionViewModelFactory(Provider<TopicRepository> topicRepositoryProvider, Provider<AnalyticsLogger> loggerProvider, Provider<FirebasePushRegistrationService> pushRegistrationProvider) {
        this.topicRepositoryProvider = topicRepositoryProvider;
        this.loggerProvider = loggerProvider;
        this.pushRegistrationProvider = pushRegistrationProvider;
    }

    @Override
    public Object get() {
        TopicRepository topicRepository = this.topicRepositoryProvider.get();
        AnalyticsLogger analyticsLogger = this.loggerProvider.get();
        FirebasePushRegistrationService pushRegistrationService = this.pushRegistrationProvider.get();
        // Each created instance must eventually have onCleared run, or its observer stays attached
        // to the topics LiveData.
        return new TopicSubscriptionViewModel(topicRepository, analyticsLogger, pushRegistrationService);
    }
}
