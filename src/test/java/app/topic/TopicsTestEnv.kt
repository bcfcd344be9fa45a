package app.topic

import android.net.Uri
import android.os.Looper
import androidx.lifecycle.LiveData
import app.api.model.TopicsService
import app.logging.AnalyticsLogger
import app.news.core.repository.ArticleRepository
import app.topic.local.LocalTopicsDataSource
import app.topic.local.TopicDao
import app.topic.model.Topic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lib.news.app.push.FirebasePushRegistrationService
import no.nyhetsvarsel.sognavis.R
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import stub.newsbackend.NewsBackend

/** The topic classes as the app joins them, talking to the news backend replacement on this machine. */
class TopicsTestEnv {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The backend takes the port of the app's topics URL and the app's own key and token, so the
     * real TopicsService reaches it unchanged.
     */
    val backend = NewsBackend(
        Uri.parse(context.getString(R.string.topics_api_url)).port,
        context.getString(R.string.topics_api_key),
        context.getString(R.string.topics_api_token)
    )
    val logger = AnalyticsLogger()
    private val topicsService = TopicsService(context)
    val dataSource = LocalTopicsDataSource(TopicDao(context))
    val topicRepository = TopicRepository(topicsService, dataSource, logger)
    val articleRepository = ArticleRepository(topicsService, dataSource)
    val pushService = FirebasePushRegistrationService(topicsService, dataSource, logger)

    fun close() = backend.stop()

    /** Runs the topics sync and waits until its result shows the stored topics. */
    fun syncTopics(): List<Topic> {
        // Observing before fetching keeps the LiveData active, so it holds the result when it
        // comes.
        val result = topicRepository.topicFetcher.asLiveData().observed()
        runMain { topicRepository.topicFetcher.fetch() }
        // Loading values are skipped; the data of the first finished result is returned.
        return awaitValue { result.value?.takeIf { !it.isLoading() }?.data }
    }
}

/**
 * An empty forever-observer keeps the LiveData active without a lifecycle owner.
 */
fun <T> LiveData<T>.observed() = apply { observeForever { } }

/** Runs the main looper until [value] gives something other than null. */
fun <T> awaitValue(value: () -> T?): T {
    // After 5000 ms the wait fails with "timed out".
    val end = System.currentTimeMillis() + 5000
    while (true) {
        // Idling runs the work posted to the main looper, including coroutines on
        // Dispatchers.Main, before each check.
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

/** Runs [block] on the main thread as a coroutine, as the view models do, and waits for it. */
fun runMain(block: suspend () -> Unit) {
    var outcome: Result<Unit>? = null
    GlobalScope.launch(Dispatchers.Main.immediate) { outcome = runCatching { block() } }
    // A failure inside block is held in outcome and rethrown here, on the test thread.
    awaitValue { outcome }.getOrThrow()
}

/**
 * These are the analytics keys; the tests match them by prefix.
 */
fun loggedKeys() = ShadowLog.getLogsForTag("AnalyticsLogger").map { it.msg }
