/*
 * Keeps the topic list fresh by fetching API topic models from the repository's service and
 * storing them locally, as a NetworkBoundResource whose local side is the topic DAO's LiveData.
 * Each fetch runs on the IO dispatcher. The response is turned into Topic objects, and the
 * repository's local data source can save or clear them. A failed fetch publishes an error that
 * keeps the data already shown and logs the message through the repository's logger.
 */
package app.topic

import androidx.lifecycle.asLiveData
import app.api.model.TopicApiModel
import app.core.result.ApiResult
import app.topic.model.Topic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TopicFetcher(private val repository: TopicRepository) :
    NetworkBoundResource<List<Topic>, List<TopicApiModel>>() {

    override fun onFetchFailed(resource: ApiResult<List<TopicApiModel>>) {
        // Carrying result.value?.data into the error keeps the last topics visible; message!!
        // throws if the failed result has no message.
        result.value = ApiResult.error(resource.message!!, result.value?.data)
        repository.logger.logError(
            "ERROR_FETCH-TOPICS-FROM-WEB",
            Exception(resource.message)
        )
    }

    override suspend fun processResponse(resource: ApiResult<List<TopicApiModel>>): ApiResult<List<Topic>> =
        ApiResult(
            resource.status,
            resource.data?.mapNotNull { responseTopic ->
                try {
                    // mapNotNull turns a model whose Topic construction throws into null, so one
                    // bad entry is dropped instead of failing the whole list.
                    Topic(
                        responseTopic.id,
                        responseTopic.name,
                        responseTopic.description,
                        responseTopic.source
                    )
                } catch (e: Exception) {
                    null
                }
            },
            resource.message
        )

    override suspend fun saveCallResult(resource: ApiResult<List<Topic>>) {

        // Throws on null data; the list is spread into the vararg saveTopics.
        repository.localTopicsDataSource.saveTopics(*resource.data!!.toTypedArray())
    }

    override suspend fun fetchFromNetwork(): ApiResult<List<TopicApiModel>> =
        withContext(Dispatchers.IO) {
            repository.topicsService.queryTopics()
        }

    override suspend fun clearLocalTopics() {
        repository.localTopicsDataSource.clearTopics()
    }

    override fun loadFromDb() = repository.localTopicsDataSource.topicDao.getAllTopics().asLiveData()

}
