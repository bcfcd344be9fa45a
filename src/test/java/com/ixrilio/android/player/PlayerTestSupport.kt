/*
 * Shared helpers for the player tests. PlayerServers starts the config and validation servers on
 * free ports and writes their addresses and a test token into the app's metadata. setMeta edits
 * that metadata through the package manager shadow, and engine reaches the engine inside an
 * IxrilioView. Recorder collects events, which await finds while runMainLooperUntil runs the main
 * looper.
 */
package com.ixrilio.android.player

import android.content.Context
import android.os.Looper
import android.util.Base64
import app.player.server.ConfigServer
import app.player.server.ValidationServer
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.ixrilio.android.player.event.AdBreakStartEvent
import com.ixrilio.android.player.event.AdErrorEvent
import com.ixrilio.android.player.event.AdStartEvent
import com.ixrilio.android.player.event.ErrorEvent
import com.ixrilio.android.player.event.FullscreenEvent
import com.ixrilio.android.player.event.IxrilioEvent
import com.ixrilio.android.player.event.listener.OnAdBreakStartListener
import com.ixrilio.android.player.event.listener.OnAdErrorListener
import com.ixrilio.android.player.event.listener.OnAdStartListener
import com.ixrilio.android.player.event.listener.OnErrorListener
import com.ixrilio.android.player.event.listener.OnFullscreenListener
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** A JWT-shaped token of the tests' own; the validation stand-in refuses it like any other. */
val TEST_TOKEN = Base64.encodeToString("""{"kid":"test-key","typ":"JWT","alg":"HS256"}""".toByteArray(), Base64.NO_WRAP) + ".e30.c2ln"

/** The player's servers on free ports of 127.0.0.1, with the player's settings pointing at them. */
class PlayerServers(private val context: Context) {
    /**
     * Port 0 asks for a free port, and the port actually bound is read back from address.port for
     * the URLs below.
     */
    val config: HttpServer = ConfigServer.start(0)
    val validation: HttpServer = ValidationServer.start(0)
    val controlsUrl = "http://127.0.0.1:${config.address.port}/web/public/native/controls"

    /**
     * Runs after both servers are up, since each URL needs their ports. Because it runs for every
     * test, a test that changes the token leaves later tests with TEST_TOKEN again.
     */
    init {
        setMeta(context, "com.ixrilio.accessToken" to TEST_TOKEN, "com.ixrilio.controlsUrl" to controlsUrl,
            "com.ixrilio.configUrl" to "http://127.0.0.1:${config.address.port}/web/public/native/config/",
            "com.ixrilio.validationUrl" to "http://127.0.0.1:${validation.address.port}/in")
    }

    fun stop() {
        // stop(0) closes each server without waiting for open exchanges.
        config.stop(0)
        validation.stop(0)
    }
}

fun setMeta(context: Context, vararg settings: Pair<String, String?>) {
    // Edits the mutable package info held by the shadow, so a null value removes the key instead
    // of storing null.
    val metaData = shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).applicationInfo!!.metaData
    for ((key, value) in settings) if (value == null) metaData.remove(key) else metaData.putString(key, value)
}

/** The engine, reached through the player view as the validation success would reach it. */
val IxrilioView.engine get() = (getChildAt(0) as PlayerView).player as SimpleExoPlayer

/**
 * Implements only the listeners the tests check, so other events, such as an ad break end, are not
 * recorded.
 */
class Recorder : OnErrorListener, OnAdErrorListener, OnFullscreenListener, OnAdBreakStartListener, OnAdStartListener {
    val events = mutableListOf<IxrilioEvent>()
    override fun onError(event: ErrorEvent) { events += event }
    override fun onAdError(event: AdErrorEvent) { events += event }
    override fun onFullscreen(event: FullscreenEvent) { events += event }
    override fun onAdBreakStart(event: AdBreakStartEvent) { events += event }
    override fun onAdStart(event: AdStartEvent) { events += event }

    /** Runs the main looper until an event of the type arrives. */
    inline fun <reified T> await(): T {
        // The first event of the type is returned, so callers clear events before reusing the
        // recorder for another view.
        assertTrue("No ${T::class.simpleName} arrived", runMainLooperUntil { events.any { it is T } })
        return events.filterIsInstance<T>().first()
    }
}

/** Runs the main looper until the condition holds, for at most ten seconds. */
fun runMainLooperUntil(condition: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        // Each pass runs the pending main-looper tasks, then sleeps 10 ms so that work on other
        // threads can post more.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return true
        Thread.sleep(10)
    }
    // Returns false on timeout instead of throwing, leaving the failure message to the caller's
    // assert.
    return false
}
