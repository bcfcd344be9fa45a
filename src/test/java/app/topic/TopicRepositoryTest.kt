/*
 * Drives the topic repository against the news backend replacement in TopicsTestEnv. The tests
 * check that a sync stores and shows the backend's topics, and that a failed sync keeps the stored
 * topics beside the error. They also check that a sync cancelled mid-clear leaves the stored
 * topics, and that each update method reports whether a row changed. Failures are read back as
 * analytics logger keys from the Robolectric log.
 */
package app.topic

import android.app.Application
import app.core.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TopicRepositoryTest {
    private val env = TopicsTestEnv()
    private val repository = env.topicRepository

    /**
     * Each test's environment binds the backend to the same port taken from the app's settings, so
     * it is stopped after every test.
     */
    @After
    fun close() = env.close()

    @Test
    fun syncStoresTheBackendTopicsAndTopicsShowsThem() {
        val topics = env.syncTopics()

        assertEquals(listOf("sport", "kultur", "politikk"), topics.map { it.id })
        // The third topic, politikk, comes back from the backend without a description.
        assertEquals(null, topics[2].description)
        val stored = repository.topics.observed()
        assertEquals(topics, awaitValue { stored.value?.data })
    }

    @Test
    fun failedSyncKeepsTheStaleTopicsBesideTheError() {
        val topics = env.syncTopics()
        // The fetcher's LiveData is taken before the failing fetches, so each error can be read as
        // it lands, with the earlier topics kept as its data.
        val result = repository.topicFetcher.asLiveData()

        // An empty error body gives the HTTP status message
        env.backend.failure = 503
        runMain { repository.topicFetcher.fetch() }
        assertEquals(ApiResult.error("Service Unavailable", topics), result.value)
        assertTrue(loggedKeys().any { it.startsWith("ERROR_FETCH-TOPICS-FROM-WEB") })

        // An error body is the message
        env.backend.failure = 0
        // With the status failure cleared, a changed token is expected to be refused, and the
        // refusal's body text becomes the error message.
        env.backend.token = "revoked"
        runMain { repository.topicFetcher.fetch() }
        assertEquals(ApiResult.error("Invalid key or token", topics), result.value)
    }

    @Test
    fun syncCancelledWhileItClearsTheStoreStillSavesTheTopics() {
        val topics = env.syncTopics()
        // The store is held, so the sync's clear waits in it; the sync is cancelled there.
        val store = env.dataSource.topicDao.writableDatabase
        store.beginTransaction()
        val sync = GlobalScope.launch(Dispatchers.Main) { repository.topicFetcher.fetch() }
        // Polls every thread's stack until one is inside deleteTopics, so the cancel lands while
        // the clear is blocked on the held transaction.
        awaitValue { Thread.getAllStackTraces().values.find { trace -> trace.any { it.methodName == "deleteTopics" } } }
        sync.cancel()
        store.endTransaction()
        awaitValue { sync.takeIf { it.isCompleted } }
        // Reads the DAO directly: the cancelled sync is expected to leave exactly the topics the
        // first sync stored.
        assertEquals(topics, runBlocking { env.dataSource.topicDao.getAllTopics().first() })
    }

    @Test
    fun updatesReportTheirRowAndUnsubscribingClearsSilent() {
        env.syncTopics()
        runMain {
            // Each update returns true when it changed the sport row.
            assertTrue(repository.updateIsSubscribedTopic("sport", true))
            assertTrue(repository.updateIsSilentTopic("sport", true))
            assertTrue(repository.increaseTopicSubscriptionIncentiveImpressionsCount("sport"))
            assertTrue(repository.increaseTopicSubscriptionIncentiveImpressionsLimit("sport"))
            val topic = repository.getTopic("sport").data!!
            assertTrue(topic.subscribed && topic.silent)
            assertEquals(1, topic.subscriptionIncentiveImpressionsCount)
            assertEquals(1, topic.subscriptionIncentiveImpressionsLimit)

            // Unsubscribing is expected to also clear the silent flag set above.
            assertTrue(repository.updateIsSubscribedTopic("sport", false))
            assertFalse(repository.getTopic("sport").data!!.silent)

            // An unknown id changes no row, so these calls return false and log the error keys
            // checked after runMain.
            assertFalse(repository.updateIsSilentTopic("missing", true))
            assertFalse(repository.increaseTopicSubscriptionIncentiveImpressionsCount("missing"))
        }
        assertTrue(loggedKeys().any { it.startsWith("ERROR_UPDATE-TOPIC-IS-SILENT-FAILED") })
        assertTrue(loggedKeys().any { it.startsWith("ERROR_UPDATE-TOPIC-SUBSCRIPTION-INCENTIVE-IMPRESSIONS-COUNT-FAILED") })
    }
}
