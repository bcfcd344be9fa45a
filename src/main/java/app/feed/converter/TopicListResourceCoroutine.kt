package app.feed.converter

import app.core.result.ApiResult
import app.topic.model.Topic

internal class TopicListResourceCoroutine(
    private val converter: TopicConverter,
    private val resource: ApiResult<List<Topic>>
) {
    suspend fun convert(): ApiResult<List<TopicItem>> {
        // Null data stays null; status and message are always carried over as given.
        val data = resource.data?.map {
            converter.convertTopic(it)
        }
        return ApiResult(resource.status, data, resource.message)
    }
}
