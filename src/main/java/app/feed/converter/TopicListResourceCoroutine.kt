/*
 * Maps each Topic in a result to a TopicItem through the mapper, carrying status and message over
 * unchanged.
 */
package app.feed.converter

import app.core.result.ApiResult
import app.core.shared.topic.model.TopicItem
import app.news.core.soldator.converter.TopicArticlesMapper
import app.topic.model.Topic

internal class TopicListResourceCoroutine(
    private val converter: TopicArticlesMapper,
    private val resource: ApiResult<List<Topic>>
) {
    suspend fun convert(): ApiResult<List<TopicItem>> {
        // Null data stays null rather than becoming an empty list.
        val data = resource.data?.map {
            converter.convertTopic(it)
        }
        return ApiResult(resource.status, data, resource.message)
    }
}
