/*
 * Drives three topic screens in a Robolectric activity: MyFeedFragment, TopicFeedFragment and
 * TopicsSettingsFragment. They run against a NewsBackend made on the port of the app's topics API
 * URL, with its key and token. The repositories are real and built over one TopicDao and one
 * TopicsService from the app context. Before each test, two topics are stored (sport subscribed,
 * kultur not), and the backend is stopped afterwards. Each test sets the fragment's injected
 * fields by hand before host adds it, because ScreensTestApp injects nothing. It then uses waitFor
 * for the asynchronous loads before checking navigator calls, logs or stored state.
 */
package no.pririno.newsapp.soldator

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.api.model.TopicsService
import app.core.shared.common.preferences.AppSharedPreferences
import app.core.shared.topic.factory.TopicFeedViewModelFactory
import app.logging.AnalyticsLogger
import app.news.core.push.NotificationUtil
import app.news.core.repository.ArticleRepository
import app.news.shared.core.viewmodel.ViewModelFactory
import app.topic.TopicRepository
import app.topic.local.LocalTopicsDataSource
import app.topic.local.TopicDao
import app.topic.model.Topic
import java.time.Duration
import javax.inject.Provider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import lib.news.app.push.FirebasePushRegistrationService
import no.nyhetsvarsel.sognavis.R
import no.pririno.newsapp.RecordingNavigator
import no.pririno.newsapp.ScreensTestApp
import no.pririno.newsapp.host
import no.pririno.newsapp.waitFor
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import soldator.ui.TopicArticlesViewModel
import soldator.ui.TopicSubscriptionViewModel
import stub.newsbackend.NewsBackend

@RunWith(RobolectricTestRunner::class)
@Config(application = ScreensTestApp::class)
class FeedScreensTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds this class once per test method, so each test gets its own backend, which stop
     * ends.
     */
    private val backend = NewsBackend(
        Uri.parse(context.getString(R.string.topics_api_url)).port,
        context.getString(R.string.topics_api_key),
        context.getString(R.string.topics_api_token)
    )
    private val navigator = RecordingNavigator()
    private val logger = AnalyticsLogger()
    private val dao = TopicDao(context)
    private val service = TopicsService(context)
    private val dataSource = LocalTopicsDataSource(dao)
    /**
     * The topic and article repositories share the same service and data source, so both see the
     * topics stored in storeTopics.
     */
    private val topicRepository = TopicRepository(service, dataSource, logger)
    private val articleRepository = ArticleRepository(service, dataSource)

    /**
     * The settings test's expected switch states [true, false] come from these two rows, in this
     * order.
     */
    @Before
    fun storeTopics() =
        dao.insertTopics(Topic("sport", "Sport", null, "sognavis", subscribed = true), Topic("kultur", "Kultur", null, "sognavis"))

    @After
    fun stop() = backend.stop()

    /**
     * A RecyclerView creates view holders only during layout, so the row is measured and laid out
     * on a 1080×1920 area first. Without this, findViewHolderForAdapterPosition gives null and the
     * !! throws.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(0, 0)
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun myFeedShowsTopicsAndLatestArticlesAndOpensThem() {
        val fragment = MyFeedFragment()
        // The navigator goes into the view model, so row and button clicks reach
        // RecordingNavigator through it.
        fragment.viewModelFactory = ViewModelFactory(Provider { TopicArticlesViewModel(topicRepository, articleRepository, navigator) })
        fragment.logger = logger
        fragment.amediaSharedPreferences = AppSharedPreferences(context)
        // host runs the main looper once, but the loads finish on other threads, hence the waitFor
        // below.
        val view = host(fragment, null).requireView()
        val topics = view.findViewById<LinearLayout>(R.id.topicList)
        val articles = view.findViewById<RecyclerView>(R.id.recyclerView)
        // The screen syncs the topics with the backend, which adds a third; the subscription stays
        waitFor { topics.childCount == 3 && articles.adapter!!.itemCount == 2 }

        (topics.getChildAt(1) as Button).performClick()
        // The calls list is compared in order, so the clicks must stay in the order of the
        // expected list.
        articles.row(0).performClick()
        view.findViewById<View>(R.id.topicsSettingsButton).performClick()
        assertEquals(
            listOf("openTopic kultur", "openUri https://sport.site1.example/a1", "openTopicsSettings"),
            navigator.calls
        )
    }

    @Test
    fun topicFeedShowsTheTopicAndItsArticlesAndLogs() {
        // Only this screen also gets the navigator directly, through its navigation field, besides
        // the one in its view model factory.
        val fragment = TopicFeedFragment()
        fragment.viewModelFactory = TopicFeedViewModelFactory(topicRepository, articleRepository, navigator)
        fragment.navigation = navigator
        fragment.logger = logger
        fragment.amediaSharedPreferences = AppSharedPreferences(context)
        // The "topic_id" argument selects kultur, so the toolbar shows the stored name "Kultur"
        // and the list holds that topic's single article.
        val view = host(fragment, Bundle().apply { putString("topic_id", "kultur") }).requireView()
        val articles = view.findViewById<RecyclerView>(R.id.recyclerView)
        // Waiting for the progress bar to go GONE as well ensures the loading has finished, not
        // just that the first article arrived.
        waitFor { articles.adapter!!.itemCount == 1 && view.findViewById<ProgressBar>(R.id.progressBar).visibility == View.GONE }

        assertEquals("Kultur", view.findViewById<Toolbar>(R.id.toolbar).title)
        articles.row(0).performClick()
        assertEquals(listOf("openUri https://www.site1.example/a3"), navigator.calls)

        // A swipe that comes to rest at the bottom
        listOf(MotionEvent.ACTION_DOWN to 600f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_UP to 300f).forEach { (action, y) ->
            articles.dispatchTouchEvent(MotionEvent.obtain(0, 10, action, 100f, y, 0))
        }
        // Advancing the looper clock by a second runs delayed work posted after the swipe, before
        // the logs are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // ShadowLog keeps the Log calls made under the AnalyticsLogger tag, so the logger's output
        // is read from there.
        val logs = ShadowLog.getLogsForTag("AnalyticsLogger").map { it.msg }
        assertTrue(logs.contains("SYSTEM_TOPIC-PAGE-SCREEN_VIEW"))
        // 1 matches the one kultur article shown.
        assertTrue(logs.any { "articlesDisplayed=1" in it })
    }

    @Test
    fun topicsSettingsSubscribesOpensNotificationSettingsAndReRegistersOnLeaving() {
        val fragment = TopicsSettingsFragment()
        fragment.notificationUtil = NotificationUtil()
        fragment.viewModelFactory = ViewModelFactory(Provider {
            // This screen's view model also gets a FirebasePushRegistrationService over the same
            // service and data source. Through it, leaving the screen reaches the backend.
            TopicSubscriptionViewModel(topicRepository, logger, FirebasePushRegistrationService(service, dataSource, logger))
        })
        val view = host(fragment, null).requireView()
        val topics = view.findViewById<LinearLayout>(R.id.topicList)
        // No sync runs on this screen, so the two stored topics give exactly two switches.
        waitFor { topics.childCount == 2 }
        assertEquals(listOf(true, false), (0..1).map { (topics.getChildAt(it) as SwitchCompat).isChecked })

        val kultur = topics.getChildAt(1)
        kultur.performClick()
        // The stored change comes back as a new list of switches.
        waitFor { topics.getChildAt(1) !== kultur }
        // With kultur switched on, both stored topics are now subscribed.
        assertEquals(2, runBlocking { dao.getSubscribedTopics().first() }.size)

        view.findViewById<View>(R.id.notificationSettingsButton).performClick()
        // nextStartedActivity takes the intent the button started, so the settings screen's action
        // and package extra can be checked.
        val started = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.action)
        assertEquals(context.packageName, started.getStringExtra(Settings.EXTRA_APP_PACKAGE))

        // Removing the fragment is what sends the new registration. toSet() makes the check ignore
        // the order the backend received the topics in.
        fragment.parentFragmentManager.beginTransaction().remove(fragment).commitNow()
        waitFor { backend.registrations.values.any { it.toSet() == setOf("sport", "kultur") } }
    }
}
