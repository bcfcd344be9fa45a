package app.core.shared.topic.model

/**
 * An article of a topic feed as the screens show it, with the name of its topic.
 */
data class ArticleItem(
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
    val topicId: String,
    val topicName: String
)
