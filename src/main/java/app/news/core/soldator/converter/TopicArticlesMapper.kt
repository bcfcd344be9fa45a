package app.news.core.soldator.converter

import app.core.shared.topic.model.TopicItem
import app.news.core.repository.ArticleRepository
import app.topic.TopicRepository
import app.topic.model.Topic

/**
 * Converts stored topics into the topics the screens show.
 */
class TopicArticlesMapper(
    val topicRepository: TopicRepository,
    val articleRepository: ArticleRepository
) {
    /**
     * The topic's name becomes the title; subscribed and silent are copied as stored.
     */
    fun convertTopic(topic: Topic) =
        TopicItem(topic.id, topic.name, topic.description, topic.subscribed, topic.silent)
}
