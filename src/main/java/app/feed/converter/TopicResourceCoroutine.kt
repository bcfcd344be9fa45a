package app.feed.converter

import app.core.result.ApiResult
import app.topic.model.Topic

internal class TopicResourceCoroutine(
    private val converter: TopicConverter,
    private val resource: ApiResult<Topic>
) {
    suspend fun convert(): ApiResult<TopicItem> {
        // A result without data keeps its status and message and yields null data.
        val data = resource.data?.let {
            converter.convertTopic(it)
        }
        return ApiResult(resource.status, data, resource.message)
    }
}
