/*
 * Maps a result holding article entities to one holding ArticleItems, keeping status and message
 * unchanged and fetching each article's topic from the repository.
 */
package app.feed.converter

import app.core.result.ApiResult
import app.core.shared.topic.model.ArticleItem
import app.topic.model.ArticleEntity

class ArticleListResourceCoroutine(
    private val converter: FeedArticleConverter,
    private val resource: ApiResult<List<ArticleEntity>>
) {

    suspend fun convert(): ApiResult<List<ArticleItem>> {
        // With no data, a result with the same status and message but null data is returned, and
        // no topic lookups happen.
        val data = resource.data ?: return ApiResult(
            resource.status, null, resource.message
        )
        val converted = data.map {
            // Each article carries the name of its topic, looked up by the topic id
            val topic = converter.repository.getTopic(it.topicId)
            ArticleItem(
                it.id, it.title, it.publishedAt, it.url, it.imageUrl, it.siteName,
                it.siteId, it.siteKey, it.premium, it.position, it.topicId,
                topic.data?.name ?: ""
            )
        }
        return ApiResult(
            resource.status, converted, resource.message
        )
    }
}
