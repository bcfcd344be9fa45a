package app.feed.converter

import app.topic.TopicRepository

/**
 * Gives the article conversion the topic repository, where each article's topic name is looked up.
 */
class FeedArticleConverter(val repository: TopicRepository)
