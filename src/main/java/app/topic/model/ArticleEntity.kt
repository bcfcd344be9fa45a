package app.topic.model

/**
 * An article of a topic feed as the app holds it.
 */
data class ArticleEntity(
    val id: String,
    val title: String,
    val publishedAt: Long,
    val url: String,
    val imageUrl: String?,
    val siteName: String,
    val siteId: String,
    val siteKey: String,
    val premium: Boolean,
    val position: Int,
    val topicId: String
)
