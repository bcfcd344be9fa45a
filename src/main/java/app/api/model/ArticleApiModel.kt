/*
 * Holds one article from the topic feed, with its chosen subscription topic nested as a
 * TopicApiModel.
 */
package app.api.model

data class ArticleApiModel(
    val articleId: String,
    val title: String,
    val timestamp: Long,
    val source: String,
    val publication: String,
    val imageUrl: String?,
    val articleUrl: String,
    val premium: Boolean,
    val numberOfTopics: Int,
    val selectedSubscriptionTopic: TopicApiModel,
)
