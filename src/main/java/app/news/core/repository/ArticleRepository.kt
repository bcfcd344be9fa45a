package app.news.core.repository

import app.api.model.ArticleApiModel
import app.api.model.FeedByTopicsFetcher
import app.api.model.TopicsService
import app.core.result.ApiResult
import app.topic.local.LocalTopicsDataSource
import app.topic.model.ArticleEntity
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Articles of topics from the news backend's feed.
 */
@Singleton
class ArticleRepository @Inject constructor(
    internal val topicsService: TopicsService,
    internal val localTopicsDataSource: LocalTopicsDataSource
) {
    /**
     * The feed of the subscribed topics, fetched again whenever the subscriptions change.
     */
    @JvmField
    val latestArticles: Flow<ApiResult<List<ArticleEntity>>> =
        localTopicsDataSource.topicDao.getSubscribedTopics().map { topics ->
            val response = FeedByTopicsFetcher(topicsService, topics.map { it.id }).fetch()
            // Status and message pass through unchanged. Data is converted when present and stays
            // null otherwise, so an error carries no articles. For example, three fetched articles
            // become entities at positions 0, 1 and 2, and each one's source fills both its site
            // id and its site key.
            ApiResult(response.status, response.data?.let { toArticleEntities(it) }, response.message)
        }.flowOn(Dispatchers.IO)

    /**
     * Keeps the feed's order as each article's position; the feed names a site by its source key
     * and its publication name.
     */
    internal fun toArticleEntities(articles: List<ArticleApiModel>) = articles.mapIndexed { index, article ->
        ArticleEntity(
            article.articleId, article.title, article.timestamp, article.articleUrl, article.imageUrl,
            article.publication, article.source, article.source, article.premium, index,
            article.selectedSubscriptionTopic.id
        )
    }
}
