/*
 * Builds the topic view models through their factories on top of TopicsTestEnv and checks what
 * their LiveData emits after a topics sync. The topic feed tags its articles with the topic name
 * and position, and the start screen shows the subscribed topics' articles beside all topics. Push
 * registration carries the subscribed topic ids. The subscription screen is checked to register
 * push on clearing only when a subscription changed while it was open.
 */
package app.topic

import android.app.Application
import app.core.result.ApiResult
import app.core.shared.topic.factory.TopicFeedViewModelFactory
import app.news.main.common.ui.ArticleNavigator
import java.lang.reflect.Proxy
import javax.inject.Provider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import soldator.ui.TopicArticlesViewModel
import soldator.ui.TopicArticlesViewModelFactory
import soldator.ui.TopicFeedFragmentArgs
import soldator.ui.TopicFeedViewModel
import soldator.ui.TopicSubscriptionViewModel
import soldator.ui.TopicSubscriptionViewModelFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TopicViewModelsTest {
    private val env = TopicsTestEnv()
    /**
     * A dynamic proxy implements ArticleNavigator and answers every call with null.
     */
    private val navigator = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(ArticleNavigator::class.java)
    ) { _, _, _ -> null } as ArticleNavigator

    @After
    fun close() = env.close()

    @Test
    fun topicFeedShowsTheTopicAndItsArticlesWithTheTopicName() {
        env.syncTopics()
        val factory = TopicFeedViewModelFactory(env.topicRepository, env.articleRepository, navigator)
        // Args are set before create so that the view model is built for the sport topic.
        factory.args = TopicFeedFragmentArgs("sport")
        val viewModel = factory.create(TopicFeedViewModel::class.java)

        val articles = viewModel.articlesLiveData.observed()
        // Loading emissions are skipped by waiting only for a SUCCESS status.
        val items = awaitValue { articles.value?.takeIf { it.status == ApiResult.Status.SUCCESS }?.data }
        assertEquals(listOf("a1", "a2"), items.map { it.id })
        assertEquals(listOf("Sport", "Sport"), items.map { it.topicName })
        assertEquals(listOf(0, 1), items.map { it.position })
        val topic = viewModel.topicsLiveData.observed()
        assertEquals("Sport", awaitValue { topic.value?.data }.title)
    }

    @Test
    fun startScreenShowsTheSubscribedTopicsArticlesAndAllTopics() {
        env.syncTopics()
        runMain {
            env.topicRepository.updateIsSubscribedTopic("sport", true)
            env.topicRepository.updateIsSubscribedTopic("politikk", true)
        }
        val viewModel = TopicArticlesViewModelFactory(
            Provider { env.topicRepository }, Provider { env.articleRepository }, Provider { navigator }
        ).get() as TopicArticlesViewModel

        val articles = viewModel.articlesLiveData.observed()
        // An empty list counts as not ready, so the wait lasts until the subscribed topics'
        // articles arrive.
        val items = awaitValue { articles.value?.data?.takeIf { it.isNotEmpty() } }
        // kultur stays unsubscribed, so its articles are expected to be absent, and a4 belongs to
        // politikk.
        assertEquals(listOf("a1", "a2", "a4"), items.map { it.id })
        assertEquals("Politikk", items[2].topicName)
        val topics = viewModel.topicsLiveData.observed()
        val topicItems = awaitValue { topics.value?.data }
        // All three synced topics are listed in sync order, with only sport and politikk
        // subscribed.
        assertEquals(listOf(true, false, true), topicItems.map { it.subscribed })
    }

    @Test
    fun pushRegistrationSendsTheTokenWithTheSubscribedTopicIds() {
        env.syncTopics()
        runMain { env.topicRepository.updateIsSubscribedTopic("sport", true) }
        // After register, the backend is expected to hold one registration whose topic list is the
        // subscribed ids.
        env.pushService.register(null)
        assertEquals(listOf("sport"), awaitValue { env.backend.registrations.values.firstOrNull() })

        runMain { env.topicRepository.updateIsSubscribedTopic("kultur", true) }
        env.pushService.updateRegistration(null)
        // The same registration entry is expected to be replaced, so single() holds, and the wait
        // lasts until that entry lists two topics.
        val updated = awaitValue { env.backend.registrations.values.single().takeIf { it.size == 2 } }
        assertEquals(setOf("sport", "kultur"), updated.toSet())
    }

    @Test
    fun clearedSubscriptionScreenRegistersPushOnlyWhenSubscriptionsChanged() {
        env.syncTopics()
        val factory = TopicSubscriptionViewModelFactory(
            Provider { env.topicRepository }, Provider { env.logger }, Provider { env.pushService }
        )
        val unchanged = factory.get() as TopicSubscriptionViewModel
        awaitValue { unchanged.topicObserver.allTopics }
        unchanged.onCleared()
        // Nothing signals that no registration was sent, so the test waits a fixed 300 ms before
        // checking the backend is still empty.
        Thread.sleep(300)
        assertTrue(env.backend.registrations.isEmpty())

        val changed = factory.get() as TopicSubscriptionViewModel
        awaitValue { changed.topicObserver.allTopics }
        runMain { env.topicRepository.updateIsSubscribedTopic("kultur", true) }
        // Waits until the open view model has seen the new subscription, so that onCleared has a
        // change to act on.
        awaitValue { changed.topicObserver.latestTopics?.takeIf { topics -> topics.any { it.subscribed } } }
        changed.onCleared()
        assertEquals(listOf("kultur"), awaitValue { env.backend.registrations.values.firstOrNull() })
    }
}
