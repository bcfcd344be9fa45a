package no.pririno.newsapp

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.news.main.common.ui.ArticleNavigator
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import no.nyhetsvarsel.sognavis.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The screens' tests set the injected fields themselves; injection does nothing. */
class ScreensTestApp : Application(), HasAndroidInjector {
    override fun androidInjector() = AndroidInjector<Any> { }
}

/** Adds [fragment] with [args] to a resumed activity, as a tab's host does, then runs the main looper if [runLooper]. */
fun <F : Fragment> host(fragment: F, args: Bundle?, runLooper: Boolean = true): F {
    fragment.arguments = args
    val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
    // The theme is set before setup() creates the activity. AppCompat widgets in the fragments'
    // layouts need an AppCompat theme.
    controller.get().setTheme(R.style.AppTheme)
    val activity = controller.setup().get()
    // commitNow brings the fragment up to the activity's resumed state before returning, so
    // requireView() works straight after host().
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    if (runLooper) idle()
    return fragment
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until [done] holds, while flows and the backend answer on other threads. */
fun waitFor(done: () -> Boolean) {
    // Ten-second limit. The condition is checked first, so a condition that already holds returns
    // without idling.
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
        // Runs what background threads posted to the main looper during the sleep.
        idle()
    }
}

/** Records what the screens ask of the navigation. */
class RecordingNavigator : ArticleNavigator {
    val calls = mutableListOf<String>()

    override fun openUri(uri: Uri) { calls += "openUri $uri" }
    override fun openVideoUri(uri: Uri) { calls += "openVideoUri $uri" }
    /**
     * Any call fails the test rather than returning a made-up intent.
     */
    override fun createArticlePendingIntent(context: Context?, articleUrl: String, loggingExtras: Map<String, String>?) = throw UnsupportedOperationException()
    override fun openTopicsSettings() { calls += "openTopicsSettings" }
    override fun setupWithToolbar(toolbar: Toolbar) {}
    override fun openTopic(topicId: String) { calls += "openTopic $topicId" }
    override fun openExternalLink(context: Context?, uri: Uri) { calls += "openExternalLink $uri" }
}
