package com.ixrilio.android.player

import androidx.annotation.Keep
import com.ixrilio.android.player.event.listener.EventListener
import com.ixrilio.android.player.fullscreen.FullscreenManager
import com.ixrilio.android.player.media.video.ExternalVideo
import com.ixrilio.android.player.media.video.IxrilioVideo

/**
 * The player: prepares a video, controls its playback and fullscreen, and reports its events to
 * the registered listeners.
 */
@Keep
interface Ixrilio {

    /** Whether the built-in controls are shown over the video. */
    var useControls: Boolean

    fun play()

    fun pause()

    fun stop()

    fun prepare(video: IxrilioVideo, autoStart: Boolean)

    fun prepare(video: ExternalVideo, autoStart: Boolean)

    fun reload()

    /** Seeks to the position in seconds. */
    fun seek(position: Long)

    fun mute(mute: Boolean)

    fun getPlaybackState(): PlaybackState

    /** The position in seconds. */
    fun getCurrentPosition(): Long

    /** The duration in seconds. */
    fun getDuration(): Long

    fun isFullscreen(): Boolean

    fun setFullscreen(fullscreen: Boolean)

    /** Switches fullscreen and requests the given activity orientation, if any. */
    fun setFullscreen(fullscreen: Boolean, orientation: Int?)

    /** Whether switching fullscreen also requests a landscape or portrait orientation. */
    fun setFullscreenControlOrientation(enabled: Boolean)

    /**
     * For example, OrientationFullscreenManager, which hides the system bars on entering
     * fullscreen and restores them on leaving.
     */
    fun setFullscreenManager(manager: FullscreenManager)

    fun addEventListener(listener: EventListener)

    fun removeEventListener(listener: EventListener)

    /** The player's states; the order follows the switch table in PlayerEventMaps. */
    @Keep
    enum class PlaybackState {
        // @Keep holds these constant names through shrinking, so renaming one changes what name()
        // and valueOf give.
        BUFFERING,
        IDLE,
        PLAYING,
        PAUSED,
        COMPLETED
    }

    /** Receives every state change with the state before it. */
    interface StateListener {
        /**
         * Each call carries both the state left and the state entered, so a listener needs no
         * state of its own to find transitions.
         */
        fun onStateChanged(previousState: PlaybackState, currentState: PlaybackState)
    }
}
