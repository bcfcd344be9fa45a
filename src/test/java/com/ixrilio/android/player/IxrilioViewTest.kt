/*
 * Exercises the player view under Robolectric with the config and validation servers that
 * PlayerServers starts on local ports. Preparing a video runs up to the licence check, which
 * refuses the test token. Those tests therefore check what happened before the refusal, through
 * log lines and a recorded ErrorEvent. The playback, lifecycle, control-page, fullscreen, rotation
 * and ad tests instead prepare the engine directly or call the view's callbacks. Events reach the
 * tests through one Recorder that newView registers on every view.
 */
package com.ixrilio.android.player

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ActivityInfo
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.robolectric.RuntimeEnvironment
import app.player.FragmentComponent
import app.player.control.PlayerControlJsInterface
import app.player.media.MediaSourceFactory
import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.ixrilio.android.player.Ixrilio.PlaybackState
import com.ixrilio.android.player.control.PlayerControlView
import com.ixrilio.android.player.event.AdBreakStartEvent
import com.ixrilio.android.player.event.AdErrorEvent
import com.ixrilio.android.player.event.AdStartEvent
import com.ixrilio.android.player.event.ErrorEvent
import com.ixrilio.android.player.event.FullscreenEvent
import com.ixrilio.android.player.exception.BuiltInControlException
import com.ixrilio.android.player.exception.InvalidAccessTokenException
import com.ixrilio.android.player.exception.IxrilioConfigException
import com.ixrilio.android.player.lifecycle.IxrilioLifecycleObserver
import com.ixrilio.android.player.media.ad.AdBreak
import com.ixrilio.android.player.media.video.ExternalVideo
import com.ixrilio.android.player.media.video.IxrilioVideo
import no.nyhetsvarsel.sognavis.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSensor
import com.google.ads.interactivemedia.v3.api.AdErrorEvent as ImaAdErrorEvent

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IxrilioViewTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Started before each test and stopped after it, so that each test's view reads freshly
     * written server addresses and token from the app's metadata.
     */
    private lateinit var servers: PlayerServers
    /**
     * The recorder is shared within a test, so loops that make several views clear it first and
     * await finds the current view's event.
     */
    private val events = Recorder()

    @Before fun setUp() { servers = PlayerServers(context) }

    @After fun tearDown() = servers.stop()

    /**
     * The host defaults to the application context, and the fullscreen test passes an activity
     * instead.
     */
    private fun newView(host: Context = context) = IxrilioView(host).apply { addEventListener(events) }

    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    /**
     * The refusal is expected to surface as the access-token error string for the user and as a
     * fixed exception message.
     */
    private fun assertRefusedByLicenceCheck(error: ErrorEvent) {
        assertEquals(context.getString(R.string.ixrilio_error_access_token), error.localizedMessage)
        assertEquals("The access token is invalid.", error.error.message)
    }

    @Test fun externalVideoRunsUpToTheLicenceCheckWithEachAdSource() {
        // One pre-roll by URL and one mid-roll at 65 seconds, which the VMAP log later shows as
        // 00:01:05 (65 s is 1 min 5 s).
        val waterfall = arrayListOf(AdBreak("https://ads.example/pre.xml", AdBreak.Roll.PRE),
            AdBreak(arrayListOf("https://ads.example/mid.xml"), 65))
        for (video in listOf(ExternalVideo("https://media.example/plain.mp4"),
            ExternalVideo("https://media.example/tagged.m3u8", "https://ads.example/vmap.xml"),
            ExternalVideo("https://media.example/waterfall.mpd", waterfall))) {
            events.events.clear()
            val view = newView()
            view.prepare(video, true)
            assertRefusedByLicenceCheck(events.await())
            // The refusal leaves the view idle, and the media factory's last log line names the
            // URL it was given.
            assertEquals(PlaybackState.IDLE, view.getPlaybackState())
            assertEquals("Prepare url: ${video.mediaUrl}", logs("MediaSourceFactory").last())
        }
        // Only the last VMAP log is checked, which belongs to the waterfall video, the last one in
        // the loop.
        assertTrue(logs("VmapBuilder").last().contains("timeOffset=\"00:01:05\""))
    }

    @Test fun ixrilioVideoPrefersHlsAndGroupsItsAdScheduleBeforeTheLicenceCheck() {
        val view = newView()
        view.prepare(IxrilioVideo("news-1", "demo"), true)
        // The state is read before await runs the looper, so it is still BUFFERING before the
        // refusal arrives.
        assertEquals(PlaybackState.BUFFERING, view.getPlaybackState())
        assertRefusedByLicenceCheck(events.await())
        assertTrue(logs("MediaSourceFactory").last().endsWith("/media/news-1/master.m3u8"))
        val vmap = logs("VmapBuilder").last()
        // Pulls each linear break from the VMAP as breakId@timeOffset, keeping document order.
        val breaks = Regex("timeOffset=\"([^\"]+)\" breakType=\"linear\" breakId=\"([^\"]+)\"").findAll(vmap)
            .map { it.groupValues[2] + "@" + it.groupValues[1] }.toList()
        // The expected order puts the post-roll first, then the pre-roll, then the mid-rolls by
        // time, and two ads at 30 s share the break id midroll-1.
        assertEquals(listOf("postroll@end", "preroll@start", "midroll-1@00:00:30", "midroll-1@00:00:30",
            "midroll-2@00:01:30"), breaks)
        // Only the first pre-roll ad URL is expected in the VMAP, and mid-a must come before
        // mid-b.
        assertTrue(vmap.contains("/ads/pre-1.xml") && !vmap.contains("/ads/pre-2.xml"))
        assertTrue(vmap.indexOf("/ads/mid-a.xml") < vmap.indexOf("/ads/mid-b.xml"))
    }

    @Test fun configWithoutMediaUrlOrFailedFetchEndsInConfigError() {
        // The two ids cover a config without a media URL and a failed config fetch, and both must
        // end in the config error.
        for (mediaId in listOf("no-source", "unknown")) {
            events.events.clear()
            newView().prepare(IxrilioVideo(mediaId, "demo"), true)
            val error = events.await<ErrorEvent>()
            assertEquals(context.getString(R.string.ixrilio_error_config), error.localizedMessage)
            assertTrue(error.error is IxrilioConfigException)
        }
    }

    @Test fun missingOrUnparsableAccessTokenThrows() {
        for (token in listOf(null, "not-a-token")) {
            // A null value removes the metadata key, and the other value is present but
            // unparsable. In both cases prepare must throw at once rather than report an event.
            setMeta(context, "com.ixrilio.accessToken" to token)
            assertThrows(InvalidAccessTokenException::class.java) {
                newView().prepare(ExternalVideo("https://media.example/plain.mp4"), true)
            }
        }
    }

    @Test fun playbackControlDrivesTheEngineAndLifecycleReachesTheView() {
        val view = newView()
        // Tests begin behind the licence check: the engine is prepared as an accepted token would.
        view.engine.prepare(MediaSourceFactory.createMediaSourceFromUrl(context, "https://media.example/v.m3u8"))
        // Before play, the prepared engine reads as PAUSED.
        assertEquals(PlaybackState.PAUSED, view.getPlaybackState())
        view.play()
        assertEquals(PlaybackState.PLAYING, view.getPlaybackState())
        // Playing keeps the screen on, and the ON_PAUSE below is expected to clear that.
        assertTrue(view.keepScreenOn)
        view.seek(12)
        view.mute(true)
        // The position is read back in the units passed to seek, and mute is checked through the
        // engine's volume dropping to 0.
        assertEquals(12L, view.getCurrentPosition())
        assertEquals(0f, view.engine.volume)
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle(): Lifecycle = registry
        }
        // The lifecycle observer is a shared singleton, so registering a test-made registry lets
        // this test send lifecycle events that reach the view.
        IxrilioLifecycleObserver.INSTANCE.registerLifecycle(owner.registry)
        // The registry starts at INITIALIZED, so ON_RESUME first moves it to RESUMED before
        // ON_PAUSE can pause playback.
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        assertEquals(PlaybackState.PAUSED, view.getPlaybackState())
        assertFalse(view.keepScreenOn)
        // Resuming again is expected to restart the playback that the pause stopped.
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        assertEquals(PlaybackState.PLAYING, view.getPlaybackState())
        view.stop()
        assertEquals(PlaybackState.IDLE, view.getPlaybackState())
    }

    @Test fun engineStatesMapToPlaybackStates() {
        val view = newView()
        // With playWhenReady true, each engine state code on the left maps to the playback state
        // beside it.
        val states = listOf(1 to PlaybackState.IDLE, 2 to PlaybackState.BUFFERING, 3 to PlaybackState.PLAYING, 4 to PlaybackState.COMPLETED)
        for ((engineState, state) in states) {
            view.onPlayerStateChanged(true, engineState)
            assertEquals(state, view.getPlaybackState())
        }
        // State 3 maps to PLAYING only while playWhenReady is true, and with false it reads as
        // PAUSED.
        view.onPlayerStateChanged(false, 3)
        assertEquals(PlaybackState.PAUSED, view.getPlaybackState())
        // A code outside the mapped range throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { view.onPlayerStateChanged(true, 5) }
    }

    @Test fun controlPageFailureHidesControlsStopsAndReports() {
        val view = newView()
        // Child 1 of the view is the built-in control page, and child 0 is the player view that
        // engine reads.
        val controls = view.getChildAt(1) as PlayerControlView
        view.engine.prepare(MediaSourceFactory.createMediaSourceFromUrl(context, "https://media.example/v.mp4"))
        view.play()
        // Feeds a load error for the controls URL into the page's web view client.
        shadowOf(controls).webViewClient.onReceivedError(controls, -6, "net::ERR_CONNECTION_REFUSED", servers.controlsUrl)
        val error = events.await<ErrorEvent>()
        assertEquals(context.getString(R.string.ixrilio_error_controls), error.localizedMessage)
        assertTrue(error.error is BuiltInControlException)
        // The failure drops playback to IDLE, hides the controls and logs a fixed message under
        // the error-reporting tag.
        assertEquals(PlaybackState.IDLE, view.getPlaybackState())
        assertEquals(View.GONE, controls.visibility)
        assertEquals("Failed to load built-in controls.", logs("Rollbar").last())
    }

    @Test fun controlEventsReachThePlayerAndPlayerEventsReachThePage() {
        val view = newView()
        val controls = view.getChildAt(1) as PlayerControlView
        // On creation the view loads the controls URL with a token query. The shadow web view only
        // records it, so the test reports the finished load itself.
        val url = shadowOf(controls).lastLoadedUrl
        assertTrue(controls.isLoading && url.startsWith(servers.controlsUrl + "?token="))
        shadowOf(controls).webViewClient.onPageFinished(controls, url)
        assertTrue(controls.isLoaded)
        view.engine.prepare(MediaSourceFactory.createMediaSourceFromUrl(context, "https://media.example/v.mp4"))
        // The page reaches the player through the JavaScript interface named IxrilioControls, and
        // the calls below act as the page's script.
        val page = shadowOf(controls).getJavascriptInterface("IxrilioControls") as PlayerControlJsInterface
        page.onControlEvent("play", null, null, null)
        // 42.7 is expected to come back as position 42, so the fraction is dropped.
        page.onControlEvent("currentTime", "42.7", null, null)
        page.onControlEvent("playbackRate", "2", null, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PlaybackState.PLAYING, view.getPlaybackState())
        assertEquals(42L, view.getCurrentPosition())
        // Progress goes back to the page as evaluated JavaScript with the whole-number position as
        // a string, and the looper runs until that call appears.
        assertTrue(runMainLooperUntil { shadowOf(controls).lastEvaluatedJavascript.contains("(\"progress\", \"42\", null)") })
        page.onControlEvent("pause", null, null, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PlaybackState.PAUSED, view.getPlaybackState())
        // Pausing from the page is echoed back to it as a paused event.
        assertTrue(shadowOf(controls).lastEvaluatedJavascript.contains("(\"paused\", null, null)"))
    }

    @Test fun fullscreenChangesOrientationAndWindowOncePerChange() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = newView(activity)
        activity.setContentView(view)
        view.setFullscreen(true)
        // The repeated call asks for the state already held, and the recorded events show it
        // produces no second FullscreenEvent.
        view.setFullscreen(true)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        // With orientation control turned off, leaving fullscreen keeps the landscape orientation
        // but still clears the window's fullscreen flag.
        view.setFullscreenControlOrientation(false)
        view.setFullscreen(false)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
        assertEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN)
        assertEquals(listOf(true, false), events.events.filterIsInstance<FullscreenEvent>().map { it.isFullscreen })
    }

    @Test fun rotationBucketsBecomeFullscreenRequests() {
        val sensors = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // An accelerometer is added so the component's orientation listener can register, which
        // the listener check below confirms.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val component = FragmentComponent(activity)
        activity.setContentView(component.createView())
        assertTrue(shadowOf(sensors).listeners.isNotEmpty())
        // A reading of 90 degrees is expected to enter fullscreen in reverse landscape.
        component.listener.onOrientationChanged(90)
        assertTrue(component.player.isFullscreen())
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.requestedOrientation)
        // The listener records when it last changed. Zeroing that time lets the 10-degree reading,
        // near upright, bring the player out of fullscreen to portrait.
        component.listener.lastChangeMillis = 0
        component.listener.onOrientationChanged(10)
        assertFalse(component.player.isFullscreen())
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
    }

    @Test fun adEventsReachListenersAndHideControlsDuringBreaks() {
        val view = newView()
        val controls = view.getChildAt(1) as PlayerControlView
        // Each AdEvent is a lambda giving only its type. A break start hides the controls until
        // the break ends.
        view.onAdEvent(AdEvent { AdEvent.AdEventType.AD_BREAK_STARTED })
        assertEquals(View.GONE, controls.visibility)
        view.onAdEvent(AdEvent { AdEvent.AdEventType.STARTED })
        view.onAdEvent(AdEvent { AdEvent.AdEventType.AD_BREAK_ENDED })
        assertEquals(View.VISIBLE, controls.visibility)
        // The load error becomes an AdErrorEvent with the ad error string. AD_BREAK_ENDED records
        // nothing, so three events arrive in all.
        view.onAdError(ImaAdErrorEvent { AdError(AdError.AdErrorType.LOAD, 1009, "No ads") })
        assertEquals(listOf(AdBreakStartEvent::class, AdStartEvent::class, AdErrorEvent::class), events.events.map { it::class })
        assertEquals(context.getString(R.string.ixrilio_error_ad), (events.events[2] as AdErrorEvent).localizedMessage)
    }
}
