package app.news.core.soldator.converter

import app.topic.TopicRepository

/**
 * Owner of the article-list conversion: the topic repository the articles' topic names come from.
 */
class TopicsMapper(val repository: TopicRepository)
