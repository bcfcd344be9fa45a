/*
 * Provider that builds a TopicViewModel from two injected providers of its dependencies.
 */
package app.navigation;

import javax.inject.Provider;

import app.topic.TopicRepository;
import app.logging.AnalyticsLogger;

public final class TopicViewModelFactory implements Provider {
    public final Provider<TopicRepository> topicRepositoryProvider;
    public final Provider<AnalyticsLogger> loggerProvider;

    public TopicViewModelFactory(Provider<TopicRepository> topicRepositoryProvider,
                                 Provider<AnalyticsLogger> loggerProvider) {
        this.topicRepositoryProvider = topicRepositoryProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public Object get() {
        // Each call asks both providers again and returns a new view model, so nothing is cached
        // here; whether the dependencies are shared depends on those providers.
        return new TopicViewModel(topicRepositoryProvider.get(), loggerProvider.get());
    }
}
