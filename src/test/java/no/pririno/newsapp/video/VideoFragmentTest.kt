/*
 * Hosts VideoFragment with "video_url" and "media_type" arguments, without running the looper yet.
 * It checks that, with no access token configured, the player reports the access-token error,
 * stays IDLE and has logged the preparing of that URL.
 */
package no.pririno.newsapp.video

import android.content.Context
import android.os.Bundle
import app.news.main.video.VideoFragment
import com.ixrilio.android.player.Ixrilio.PlaybackState
import com.ixrilio.android.player.IxrilioView
import com.ixrilio.android.player.Recorder
import com.ixrilio.android.player.event.ErrorEvent
import no.nyhetsvarsel.sognavis.R
import no.pririno.newsapp.ScreensTestApp
import no.pririno.newsapp.host
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = ScreensTestApp::class)
class VideoFragmentTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun preparesTheVideoOfItsArgumentsAndStopsAtTheLicenceCheckWithoutAToken() {
        val url = "https://media.example/clip.mp4"
        // Both arguments carry the same URL.
        val args = Bundle().apply { putString("video_url", url); putString("media_type", url) }
        // The manifest as shipped has no access token; the listener is in place before the looper runs.
        val player = host(VideoFragment(), args, runLooper = false).requireView() as IxrilioView
        val events = Recorder().also { player.addEventListener(it) }

        assertEquals(context.getString(R.string.ixrilio_error_access_token), events.await<ErrorEvent>().localizedMessage)
        assertEquals(PlaybackState.IDLE, player.getPlaybackState())
        // The last MediaSourceFactory log shows which URL was prepared before the licence check
        // stopped playback.
        assertEquals("Prepare url: $url", ShadowLog.getLogsForTag("MediaSourceFactory").last().msg)
    }
}
