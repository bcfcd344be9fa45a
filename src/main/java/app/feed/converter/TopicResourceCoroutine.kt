/*
 * Maps the single Topic in a result to a TopicItem, keeping status and message; when data is null
 * the new result also carries null data.
 */
package app.feed.converter

import app.core.result.ApiResult
import app.core.shared.topic.model.TopicItem
import app.news.core.soldator.converter.TopicArticlesMapper
import app.topic.model.Topic

internal class TopicResourceCoroutine(
    private val converter: TopicArticlesMapper,
    private val resource: ApiResult<Topic>
) {
    suspend fun convert(): ApiResult<TopicItem> {
        val data = resource.data?.let {
            converter.convertTopic(it)
        }
        return ApiResult(resource.status, data, resource.message)
    }
}
