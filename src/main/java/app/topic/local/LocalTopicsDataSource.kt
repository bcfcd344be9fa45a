/*
 * Each TopicDao write runs on the IO dispatcher, so callers can await it from the main thread. The
 * DAO bumps its change counter on those writes, so the topic flows read the store again.
 */
package app.topic.local

import app.topic.model.Topic
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The writes to the topics store, run off the main thread; each update reports whether a row
 * changed.
 */
@Singleton
class LocalTopicsDataSource @Inject constructor(@JvmField val topicDao: TopicDao) {

    suspend fun saveTopics(vararg topics: Topic) = withContext(Dispatchers.IO) {
        topicDao.insertTopics(*topics)
    }

    suspend fun clearTopics() = withContext(Dispatchers.IO) {
        topicDao.deleteTopics()
    }

    /**
     * The comparison turns the DAO's changed-row count into the result: false when no topic_state
     * row has that id.
     */
    suspend fun updateIsSubscribedTopicWithId(id: String, isSubscribed: Boolean) =
        withContext(Dispatchers.IO) { topicDao.updateIsSubscribed(id, isSubscribed) > 0 }

    suspend fun updateIsSilentTopicWithId(id: String, isSilent: Boolean) =
        withContext(Dispatchers.IO) { topicDao.updateIsSilent(id, isSilent) > 0 }

    /**
     * The count is raised by one inside SQL, so two calls raise it by two without reading it
     * first.
     */
    suspend fun increaseSubscriptionIncentiveImpressionsCountIn(topicId: String) =
        withContext(Dispatchers.IO) { topicDao.increaseSubscriptionIncentiveImpressionsCount(topicId) > 0 }

    suspend fun increaseSubscriptionIncentiveImpressionsLimitIn(topicId: String) =
        withContext(Dispatchers.IO) { topicDao.increaseSubscriptionIncentiveImpressionsLimit(topicId) > 0 }
}
