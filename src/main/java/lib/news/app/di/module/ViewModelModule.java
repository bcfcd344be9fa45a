/*
 * Each view model is built by handing providers to its factory and calling get(). Because the
 * factory receives providers and not instances, dependencies are only obtained when a view model
 * is built.
 */
package lib.news.app.di.module;

import javax.inject.Provider;

import app.logging.AnalyticsLogger;
import app.news.core.repository.ArticleRepository;
import app.news.main.common.ui.ArticleNavigator;
import app.topic.TopicRepository;
import dagger.Module;
import dagger.Provides;
import lib.news.app.push.FirebasePushRegistrationService;
import soldator.ui.TopicArticlesViewModel;
import soldator.ui.TopicArticlesViewModelFactory;
import soldator.ui.TopicSubscriptionViewModel;
import soldator.ui.TopicSubscriptionViewModelFactory;

/**
 * The view models that the screens' ViewModelFactory asks for, made by their factories.
 */
@Module
public abstract class ViewModelModule {

    /**
     * Unscoped, so each request builds a new TopicArticlesViewModel.
     */
    @Provides
    static TopicArticlesViewModel topicArticlesViewModel(Provider<TopicRepository> topicRepository, Provider<ArticleRepository> articleRepository, Provider<ArticleNavigator> navigation) {
        return (TopicArticlesViewModel) new TopicArticlesViewModelFactory(topicRepository, articleRepository, navigation).get();
    }

    @Provides
    static TopicSubscriptionViewModel topicSubscriptionViewModel(Provider<TopicRepository> topicRepository, Provider<AnalyticsLogger> logger, Provider<FirebasePushRegistrationService> pushRegistration) {
        return (TopicSubscriptionViewModel) new TopicSubscriptionViewModelFactory(topicRepository, logger, pushRegistration).get();
    }
}
