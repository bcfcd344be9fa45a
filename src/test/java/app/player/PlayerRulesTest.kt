/*
 * Robolectric tests, with a plain Application, for three player rules: which source a config
 * plays, how VmapBuilder writes ad breaks, and how validation failures are tolerated through a
 * timestamp in the default shared preferences.
 */
package app.player

import android.app.Application
import android.preference.PreferenceManager
import app.ads.vmap.VmapBuilder
import app.player.validation.AccessTokenValidator
import app.player.validation.ValidationFailureHandler
import app.player.validation.ValidationSuccessHandler
import com.ixrilio.android.player.exception.InvalidAccessTokenException
import com.ixrilio.android.player.media.ad.AdBreak
import com.ixrilio.android.player.network.model.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config as RobolectricConfig
import java.io.IOException
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class PlayerRulesTest {

    @Test fun mediaUrlIsTheFirstHlsSourceElseTheFirstSource() {
        val sources = arrayListOf("https://m.example/a.mp4", "https://m.example/b.mpd", "https://m.example/c.m3u8", "https://m.example/d.m3u8")
        // c.m3u8 wins over the earlier non-HLS sources and the later d.m3u8. With no m3u8 the
        // first source is taken, and an empty list gives null.
        assertEquals("https://m.example/c.m3u8", Config(null, false, sources).getMediaUrl())
        assertEquals("https://m.example/a.mp4", Config(null, false, arrayListOf("https://m.example/a.mp4", "https://m.example/b.ism/manifest")).getMediaUrl())
        assertNull(Config(null, false, arrayListOf()).getMediaUrl())
    }

    @Test fun vmapWritesOnePreAndPostRollAndMidRollOffsetsAsHoursMinutesSeconds() {
        val vmap = VmapBuilder.buildVmap(arrayListOf(AdBreak("https://a.example/pre1", AdBreak.Roll.PRE),
            AdBreak("https://a.example/pre2", AdBreak.Roll.PRE), AdBreak(arrayListOf("https://a.example/m?x=1&y=2"), 3725),
            AdBreak(arrayListOf("https://a.example/late"), 360000), AdBreak("https://a.example/post", AdBreak.Roll.POST)))
        // Collects every timeOffset attribute in document order.
        val offsets = Regex("timeOffset=\"([^\"]+)\"").findAll(vmap).map { it.groupValues[1] }.toList()
        // Two PRE breaks give one start. 3725 s is 1 h 2 min 5 s, so 01:02:05. 360000 s is 100 h,
        // so the hours field is neither capped at two digits nor wrapped at a day. POST gives end.
        assertEquals(listOf("start", "01:02:05", "100:00:00", "end"), offsets)
        // The mid-roll URL sits in CDATA, so its & is written as is, and the second pre-roll is
        // left out.
        assertTrue(vmap.contains("<![CDATA[https://a.example/m?x=1&y=2]]>") && !vmap.contains("pre2"))
    }

    @Test fun failedValidationIsForgivenForThreeDaysFromTheFirstFailure() {
        val context = RuntimeEnvironment.getApplication()
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val results = mutableListOf<Any>()
        val listener = object : AccessTokenValidator.ValidationListener {
            override fun onValidationSuccess() { results += "valid" }
            override fun onValidationError(error: Throwable) { results += error }
        }
        val failure = ValidationFailureHandler<Throwable>(context, listener)
        failure.accept(IOException())
        val firstFailure = preferences.getLong("last.failed.validation", -1)
        assertTrue(firstFailure > 0)
        failure.accept(IOException())
        // A second failure keeps the first stamp, so the three days count from the first failure.
        assertEquals(firstFailure, preferences.getLong("last.failed.validation", -1))
        // Backdating the stamp by exactly three days puts the next failure outside the grace
        // period.
        preferences.edit().putLong("last.failed.validation", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3)).apply()
        failure.accept(IOException())
        // The two failures inside the window were reported to the listener as successes, and the
        // third as InvalidAccessTokenException.
        assertEquals(listOf("valid", "valid"), results.take(2))
        assertTrue(results[2] is InvalidAccessTokenException)
        ValidationSuccessHandler<Boolean>(listener, context).accept(true)
        // A success removes the stamp, so the default of -1 comes back.
        assertEquals(-1, preferences.getLong("last.failed.validation", -1))
    }
}
