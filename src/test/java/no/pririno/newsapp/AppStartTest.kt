package no.pririno.newsapp

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import androidx.navigation.fragment.NavHostFragment
import app.player.server.ConfigServer
import app.player.server.ValidationServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.FirebaseMessaging
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.URI
import javax.xml.xpath.XPathFactory
import no.nyhetsvarsel.sognavis.R
import no.pririno.newsapp.android.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.xml.sax.InputSource
import stub.newsbackend.NewsBackend

/**
 * The app's start under Robolectric, its host here: the replacements from stubs/ on the addresses
 * that the app's settings name, then the real AmediaApplication and MainActivity. Prints what the
 * user sees. Run it with `mvn -B test -Dtest=AppStartTest`.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    companion object {
        private lateinit var backend: NewsBackend
        private lateinit var playerServers: List<HttpServer>

        /** A news backend setting of res/values/topics.xml, read before the app exists. */
        private fun setting(name: String): String = XPathFactory.newInstance().newXPath()
            .evaluate("//string[@name='$name']", InputSource(File("src/main/res/values/topics.xml").toURI().toString()))

        /** Runs before Robolectric creates the application, whose start registers push at the backend. */
        @BeforeClass
        @JvmStatic
        fun startReplacements() {
            // The settings come from the resource file because no application, and so no
            // resources, exist yet. The backend then listens where the app's topics URL points.
            backend = NewsBackend(URI(setting("topics_api_url")).port, setting("topics_api_key"), setting("topics_api_token"))
            // The player servers take their fixed default ports, since the app's own settings name
            // those addresses.
            playerServers = listOf(ConfigServer.start(ConfigServer.DEFAULT_PORT), ValidationServer.start(ValidationServer.DEFAULT_PORT))
        }

        @AfterClass
        @JvmStatic
        fun stopReplacements() {
            backend.stop()
            // stop(0) closes each server at once.
            playerServers.forEach { it.stop(0) }
        }
    }

    @Test
    fun start() {
        // The intent names the app's package, so MainActivity starts as it would from the
        // launcher.
        val intent = Intent().setClassName("no.nyhetsvarsel.sognavis", MainActivity::class.java.name)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val tabs = activity.navigator.tabIds
        // Each tab's NavHostFragment is tagged with its tab id; this gives its current screen's
        // view, or null before one exists.
        fun screen(tab: Int): View? = (activity.supportFragmentManager.findFragmentByTag("$tab") as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment?.view
        var token: String? = null
        // The push registration is stored under this messaging token, which the wait below looks
        // up.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token = it }
        // Up to the end of My feed's topics sync and of the push registration
        waitFor { (screen(tabs[1])?.findViewById<LinearLayout>(R.id.topicList)?.childCount ?: 0) > 0 && token in backend.registrations }

        val navigation = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // lastLoadedUrl is the page the selected tab's WebView was asked to load.
        val page = shadowOf(screen(navigation.selectedItemId)!!.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        val topics = screen(tabs[1])!!.findViewById<LinearLayout>(R.id.topicList)
        println("Selected tab: ${navigation.menu.findItem(navigation.selectedItemId).title}, its page: $page")
        println("My feed's topics: ${(0 until topics.childCount).map { (topics.getChildAt(it) as Button).text }}")
        println("Push registration at the news backend: $token with topics ${backend.registrations[token]}")
        // At start the selected tab shows the home page.
        assertEquals(activity.getString(R.string.home_url), page)
    }
}
