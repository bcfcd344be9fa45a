/*
 * Fits the feed of a fixed list of topic ids into NetworkBoundResource. The network step fetches
 * on the IO dispatcher and converts the articles with the repository's mapping. The result goes
 * into a MutableLiveData that stands in the place of stored data.
 */
package app.news.core.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.model.ArticleApiModel
import app.api.model.FeedByTopicsFetcher
import app.core.result.ApiResult
import app.topic.NetworkBoundResource
import app.topic.model.ArticleEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The feed of the given topics; the fetched articles are held in memory by this resource.
 */
class ArticlesNetworkBoundResource(
    private val repository: ArticleRepository,
    private val topicIds: List<String>
) : NetworkBoundResource<List<ArticleEntity>, List<ArticleApiModel>>() {

    private val articles = MutableLiveData<List<ArticleEntity>>()

    override fun loadFromDb(): LiveData<List<ArticleEntity>> = articles

    override suspend fun fetchFromNetwork(): ApiResult<List<ArticleApiModel>> =
        withContext(Dispatchers.IO) {
            FeedByTopicsFetcher(repository.topicsService, topicIds).fetch()
        }

    /**
     * Status and message pass through unchanged; only data that is present is mapped, and feed
     * order is kept as each article's position.
     */
    override suspend fun processResponse(resource: ApiResult<List<ArticleApiModel>>): ApiResult<List<ArticleEntity>> =
        ApiResult(resource.status, resource.data?.let { repository.toArticleEntities(it) }, resource.message)

    override suspend fun clearLocalTopics() {
        // Setting value directly must happen on the main thread; clearing leaves an empty list,
        // not null.
        articles.value = emptyList()
    }

    override suspend fun saveCallResult(resource: ApiResult<List<ArticleEntity>>) {
        // A result without data stores null.
        articles.value = resource.data
    }

    override fun onFetchFailed(resource: ApiResult<List<ArticleApiModel>>) {
        // The articles shown before stay beside the error
        result.value = ApiResult.error(resource.message ?: "", result.value?.data)
    }
}
