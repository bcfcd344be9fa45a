/*
 * Injection provider that builds a new TopicArticlesViewModel on each get call. The topic
 * repository, article repository and navigator each come from their own provider. Each call asks
 * those providers again, so whether instances are shared depends on how they are scoped.
 */
package soldator.ui;

import app.news.main.common.ui.ArticleNavigator;
import app.news.core.repository.ArticleRepository;
import app.topic.TopicRepository;

import javax.inject.Provider;

public final class TopicArticlesViewModelFactory implements Provider {
    public final Provider<ArticleNavigator> navigationProvider;
    public final Provider<ArticleRepository> articleRepositoryProvider;
    public final Provider<TopicRepository> topicRepositoryProvider;

    /**
     * Parameters arrive as topics, articles, navigation, which differs from the field declaration
     * order.
     */
    public TopicArticlesViewModelFactory(Provider<TopicRepository> topicRepositoryProvider, Provider<ArticleRepository> articleRepositoryProvider, Provider<ArticleNavigator> navigationProvider) {
        this.topicRepositoryProvider = topicRepositoryProvider;
        this.articleRepositoryProvider = articleRepositoryProvider;
        this.navigationProvider = navigationProvider;
    }

    @Override
    public Object get() {
        TopicRepository topicRepository = this.topicRepositoryProvider.get();
        ArticleRepository articleRepository = this.articleRepositoryProvider.get();
        ArticleNavigator articleNavigator = this.navigationProvider.get();
        // Argument order must match the view model constructor: topic repository, article
        // repository, navigator.
        return new TopicArticlesViewModel(topicRepository, articleRepository, articleNavigator);
    }
}
