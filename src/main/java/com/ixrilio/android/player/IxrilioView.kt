/*
 * Hosts an ExoPlayer-based video player inside a FrameLayout and exposes it through the Ixrilio
 * interface. A video is prepared in one of two ways. For an IxrilioVideo, a JSON config is fetched
 * on an IO thread and its ad schedule is turned into VMAP ad breaks. For an ExternalVideo, an ad
 * tag URL, a waterfall or no ads is used. Both paths end in preparePlayer, which validates the
 * manifest access token before the player gets its media source. ExoPlayer state changes pass
 * through the StateTracker, which calls back into onStateChanged to dispatch events, and errors
 * from every source funnel into handleError. Lifecycle callbacks pause and resume playback and
 * detach and reattach the custom controls.
 */
package com.ixrilio.android.player

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.util.Base64
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.Keep
import app.ads.vmap.AdTimeComparator
import app.ads.vmap.VmapBuilder
import app.player.control.PlayerControlBridge
import app.player.events.EventDispatcher
import app.player.listener.StateTracker
import app.player.media.MediaSourceFactory
import app.player.sdk.core.orientation.OrientationFullscreenManager
import app.network.request.ConfigRequest
import app.network.request.GsonUtils
import app.network.request.TokenValidationCall
import app.player.validation.AccessTokenValidator
import app.player.validation.ValidationFailureHandler
import app.player.validation.ValidationSuccessHandler
import com.ixrilio.android.player.Ixrilio.PlaybackState
import com.ixrilio.android.player.accessToken.model.JwtHeader
import com.ixrilio.android.player.control.PlayerControlView
import com.ixrilio.android.player.event.AdBreakCompleteEvent
import com.ixrilio.android.player.event.AdBreakStartEvent
import com.ixrilio.android.player.event.AdClickEvent
import com.ixrilio.android.player.event.AdCompleteEvent
import com.ixrilio.android.player.event.AdPauseEvent
import com.ixrilio.android.player.event.AdResumeEvent
import com.ixrilio.android.player.event.AdSkipEvent
import com.ixrilio.android.player.event.AdStartEvent
import com.ixrilio.android.player.event.BufferEvent
import com.ixrilio.android.player.event.CompleteEvent
import com.ixrilio.android.player.event.ErrorEvent
import com.ixrilio.android.player.event.FullscreenEvent
import com.ixrilio.android.player.event.IdleEvent
import com.ixrilio.android.player.event.PauseEvent
import com.ixrilio.android.player.event.PlayEvent
import com.ixrilio.android.player.event.listener.EventListener
import com.ixrilio.android.player.exception.BuiltInControlException
import com.ixrilio.android.player.exception.IxrilioConfigException
import com.ixrilio.android.player.exception.InvalidAccessTokenException
import com.ixrilio.android.player.fullscreen.FullscreenManager
import com.ixrilio.android.player.lifecycle.IxrilioLifecycleObserver
import com.ixrilio.android.player.lifecycle.LifecycleListener
import com.ixrilio.android.player.media.ad.AdBreak
import com.ixrilio.android.player.media.video.ExternalVideo
import com.ixrilio.android.player.media.video.IxrilioVideo
import com.ixrilio.android.player.media.video.Video
import com.ixrilio.android.player.network.model.Config
import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerView
import com.rollbar.android.Rollbar
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import no.nyhetsvarsel.sognavis.R
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit

/**
 * Acts at once as the player view, as the listener for its own player, IMA ad and control errors,
 * and as the lifecycle and state listener that the trackers call back into.
 */
@Keep
class IxrilioView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    LifecycleListener, Ixrilio, Ixrilio.StateListener, Player.EventListener, AdEvent.AdEventListener,
    AdErrorEvent.AdErrorListener, PlayerControlView.ErrorListener {

    private val exoPlayer: SimpleExoPlayer = ExoPlayerFactory.newSimpleInstance(context)
    private val playerView = PlayerView(context)
    private val accessTokenValidator = AccessTokenValidator()
    private val controlView = PlayerControlView(context, this)
    private val playerControlRouter = PlayerControlBridge()
    /**
     * Receives this view as its state listener, so each setState call here comes back through
     * onStateChanged.
     */
    private val playbackStateManager = StateTracker(this)
    private val eventHandler = EventDispatcher()
    private var autoStart = false
    /**
     * Three-valued: null until onPause first runs, then whether the player was set to play at that
     * moment.
     */
    private var isPlayingBeforeOnPause: Boolean? = null

    /** Disposable of a [Ixrilio] JSON configuration request that contains the ad schedule. */
    private var configDisposable: Disposable? = null

    /** Manager that is used to manually switch fullscreen modes. */
    private var fullscreenManager: FullscreenManager? = null

    /** Currently loaded [Video]. */
    private var video: Video? = null

    /**
     * Holds the requested mode even before a manager exists, so onAttachedToWindow can apply it
     * once the default manager is created.
     */
    private var fullscreen = false

    /**
     * When true, setFullscreen(Boolean) also requests a landscape or portrait orientation from the
     * hosting Activity.
     */
    private var isFullscreenControlOrientation = true

    override var useControls = true
        set(value) {
            // The field is stored before adding or removing, so later reload and lifecycle calls
            // see the new choice.
            field = value
            if (value) addControls()
            else removeControls()
        }


    /**
     * The player view is added first, so the control view added afterwards draws above it in the
     * FrameLayout.
     */
    init {
        playerView.apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            player = exoPlayer
            // ExoPlayer's built-in controller is turned off because the custom PlayerControlView
            // replaces it.
            useController = false
        }

        addView(playerView)

        if (useControls) addControls()
        IxrilioLifecycleObserver.registerListener(this)

        exoPlayer.addListener(this)
    }

    private fun addControls() {
        // Loading is started at most once; repeated calls while a load is in progress or finished
        // only re-add the view.
        val controlAlreadyLoaded = controlView.isLoading || controlView.isLoaded
        if (!controlAlreadyLoaded) {
            controlView.loadControl(getAccessToken())
        }

        // The parent check keeps addView from being called on a view that is already attached,
        // which Android rejects, and keeps the router from being attached twice.
        if (controlView.parent == null) {
            addView(controlView)
            playerControlRouter.attach(this, controlView)
        }
    }

    /**
     * Removes the custom player controls from the video view.
     */
    private fun removeControls() {
        if (controlView.parent != null) {
            removeView(controlView)
            playerControlRouter.detach()
        }
    }

    override fun onStart() {}

    override fun onResume() {
        // Reattaches the control router that onPause detached, but only while controls are in use.
        if (useControls) playerControlRouter.attach(this, controlView)
        // Check if video play was interrupted by onPause(). If that is the case, resume it
        if (isPlayingBeforeOnPause == true) play()
    }

    override fun onPause() {
        // Stores playWhenReady before pausing, so onResume only restarts playback the user had
        // running.
        isPlayingBeforeOnPause = exoPlayer.playWhenReady
        pause()
        if (useControls) playerControlRouter.detach()
    }

    override fun onStop() {}

    /**
     * Tied to the lifecycle observer, so the ExoPlayer instance is released when the host is
     * destroyed and cannot be prepared again afterwards.
     */
    override fun onDestroy() = releasePlayer()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only the first attach creates the default orientation manager; a manager set earlier
        // through setFullscreenManager is kept and not re-applied here.
        if (fullscreenManager == null) {
            fullscreenManager = OrientationFullscreenManager(this)
            if (fullscreen) fullscreenManager?.enterFullscreen()
            else fullscreenManager?.exitFullscreen()
        }
    }

    /**
     * Starts the playback, from the beginning if the previous playback has completed.
     */
    override fun play() {
        // Seeking to zero first makes play after completion restart the video instead of staying
        // at the end.
        if (playbackState == PlaybackState.COMPLETED) {
            seek(0L)
        }
        exoPlayer.playWhenReady = true
    }

    /**
     * Stops the playback and resets the player.
     */
    override fun stop() {
        // Passing true resets the player, so the media source has to be prepared again, for
        // example through reload, before play does anything.
        exoPlayer.stop(true)
    }

    /**
     * Pauses the playback.
     */
    override fun pause() {
        exoPlayer.playWhenReady = false
    }

    override fun prepare(video: IxrilioVideo, autoStart: Boolean) {
        this.video = video
        this.autoStart = autoStart

        // Set before the network request, so listeners get a BufferEvent while the config is still
        // being fetched.
        playbackStateManager.setState(PlaybackState.BUFFERING)

        // Disposing the previous request keeps a late response for an earlier video from preparing
        // the player.
        configDisposable?.dispose()
        configDisposable =
            Single.create(ConfigRequest(
                "${getServerUrl(CONFIG_URL_KEY, DEFAULT_CONFIG_URL)}${video.playerId}/${video.mediaId}"
            ))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ config ->
                    val mediaUrl = config.mediaUrl
                    // Without an ima ads list the media is played with no ads at all.
                    val adSchedule = config.ima?.ads

                    mediaUrl?.let {
                        val mediaSource: MediaSource = if (adSchedule == null) {
                            MediaSourceFactory.createMediaSourceFromUrl(context, it)
                        } else {
                            val vmapAdBreaks: ArrayList<AdBreak> = arrayListOf()
                            val sortedAdSchedule = if (adSchedule.size > 1) {
                                // Sorting is skipped for zero or one entries, since the order
                                // cannot change.
                                adSchedule.sortedWith(AdTimeComparator())
                            } else adSchedule.toList()
                            var preAdBreak = false
                            var postAdBreak = false

                            for ((i, adData) in sortedAdSchedule.withIndex()) {
                                val adTag = adData.adTag
                                val adTime = adData.time

                                // Time 0 marks a pre-roll and time -1 a post-roll. Only the first
                                // entry of each kind is kept and any later ones are dropped.
                                if (adTime == 0L) {
                                    if (!preAdBreak) {
                                        vmapAdBreaks.add(AdBreak(adTag, AdBreak.Roll.PRE))
                                        preAdBreak = true
                                    }
                                    continue
                                } else if (adTime == -1L) {
                                    if (!postAdBreak) {
                                        vmapAdBreaks.add(AdBreak(adTag, AdBreak.Roll.POST))
                                        postAdBreak = true
                                    }
                                    continue
                                }

                                // Mid-roll ads with the same time share one ad break
                                if (i != 0 && adData.time == sortedAdSchedule[i - 1].time) {
                                    val lastBreak = vmapAdBreaks.last()
                                    lastBreak.adTags.add(adTag)
                                } else {
                                    vmapAdBreaks.add(AdBreak(arrayListOf(adTag), adData.time))
                                }
                            }

                            val vmap = VmapBuilder.buildVmap(vmapAdBreaks)
                            // This view is passed twice, once as the ad event listener and once as
                            // the ad error listener, so onAdEvent and onAdError receive the IMA
                            // callbacks.
                            MediaSourceFactory.createAdsMediaSource(context, it, vmap, playerView, this, this)
                        }
                        preparePlayer(mediaSource, autoStart)
                    } ?: handleError(IxrilioConfigException("The Ixrilio config does not contain a mediaUrl."))
                }, {
                    // Any failure of the request or of the callbacks above is reported as a config
                    // error, which also sets the state back to IDLE.
                    handleError(IxrilioConfigException("Failed to fetch Ixrilio config."))
                })
    }

    override fun prepare(video: ExternalVideo, autoStart: Boolean) {
        this.video = video
        this.autoStart = autoStart

        val mediaSource: MediaSource
        val adScheduleUrl = video.adScheduleUrl
        val adScheduleWaterfall = video.adScheduleWaterfall
        // The ad schedule URL wins over a waterfall when both are set. Without either, the media
        // plays without ads.
        if (adScheduleUrl != null) {
            mediaSource = MediaSourceFactory.createAdTagMediaSource(
                    context,
                    video.mediaUrl,
                    adScheduleUrl,
                    playerView,
                    this,
                    this
                    )
        } else if (adScheduleWaterfall != null) {
            val vmap = VmapBuilder.buildVmap(adScheduleWaterfall)
            mediaSource = MediaSourceFactory.createAdsMediaSource(
                    context,
                    video.mediaUrl,
                    vmap,
                    playerView,
                    this,
                    this
                    )
        } else {
            mediaSource = MediaSourceFactory.createMediaSourceFromUrl(context, video.mediaUrl)
        }
        preparePlayer(mediaSource, autoStart)
    }

    /**
     * Maps ExoPlayer's integer states to PlaybackState, splitting READY into PLAYING or PAUSED by
     * playWhenReady.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        val state = when (playbackState) {
            Player.STATE_IDLE -> PlaybackState.IDLE
            Player.STATE_BUFFERING -> PlaybackState.BUFFERING
            Player.STATE_READY -> {
                if (playWhenReady) PlaybackState.PLAYING else PlaybackState.PAUSED
            }
            Player.STATE_ENDED -> PlaybackState.COMPLETED
            else -> throw IllegalStateException("Unknown ExoPlayer state!")
        }
        // The tracker calls onStateChanged with the previous and new state.
        playbackStateManager.setState(state)
    }

    override fun onStateChanged(
        previousState: PlaybackState,
        currentState: PlaybackState
    ) {
        when (currentState) {
            PlaybackState.IDLE -> {
                eventHandler.onIdle(IdleEvent(previousState))
            }
            PlaybackState.BUFFERING -> {
                eventHandler.onBuffer(BufferEvent(previousState))
            }
            PlaybackState.PLAYING -> {
                eventHandler.onPlay(PlayEvent(previousState))
            }
            PlaybackState.PAUSED -> {
                eventHandler.onPause(PauseEvent(previousState))
            }
            PlaybackState.COMPLETED -> {
                eventHandler.onComplete(CompleteEvent(previousState))
            }
        }

        // The screen is kept awake only while playing. Pausing, buffering, idling or completing
        // lets it sleep again.
        keepScreenOn = when (currentState) {
            PlaybackState.PLAYING -> true
            else -> false
        }
    }

    override fun onAdEvent(event: AdEvent) {
        // Events without a type are ignored.
        val adEventType = event.type ?: return

        // Only ad break start and end fall through to change control visibility. The custom
        // controls are hidden while an ad break runs and shown again after it. Every other handled
        // type dispatches its event and returns early.
        val vis: Int = when (adEventType) {
            AdEvent.AdEventType.STARTED -> {
                eventHandler.onAdStart(AdStartEvent())
                return
            }
            AdEvent.AdEventType.PAUSED -> {
                eventHandler.onAdPause(AdPauseEvent())
                return
            }
            AdEvent.AdEventType.RESUMED -> {
                eventHandler.onAdResume(AdResumeEvent())
                return
            }
            AdEvent.AdEventType.COMPLETED -> {
                eventHandler.onAdComplete(AdCompleteEvent())
                return
            }
            AdEvent.AdEventType.CLICKED -> {
                eventHandler.onAdClick(AdClickEvent())
                return
            }
            AdEvent.AdEventType.SKIPPED -> {
                eventHandler.onAdSkip(AdSkipEvent())
                return
            }
            AdEvent.AdEventType.AD_BREAK_STARTED -> {
                eventHandler.onAdBreakStart(AdBreakStartEvent())
                View.GONE
            }
            AdEvent.AdEventType.AD_BREAK_ENDED -> {
                eventHandler.onAdBreakComplete(AdBreakCompleteEvent())
                View.VISIBLE
            }
            else -> return
        }

        controlView.visibility = vis
    }

    override fun onAdError(event: AdErrorEvent) {
        // Ad errors carry an AdError, so handleError routes them to handleAdLoadingError without
        // moving the state to IDLE.
        handleError(event.error)
    }

    override fun onLoadingChanged(isLoading: Boolean) {}

    override fun onPlaybackParametersChanged(params: PlaybackParameters?) {}

    override fun onTimelineChanged(timeline: Timeline?, manifest: Any?, reason: Int) {}

    override fun onTracksChanged(tracks: TrackGroupArray?, selections: TrackSelectionArray?) {}
    override fun onRepeatModeChanged(repeatMode: Int) {}
    override fun onPlayerError(error: ExoPlaybackException) = handleError(error)
    override fun onPositionDiscontinuity(reason: Int) {}
    override fun onSeekProcessed() {}
    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
    override fun onPlayerControlError(error: BuiltInControlException) = handleError(error)

    /**
     * Picks a string resource for listeners and a log message by exception type. It then sets the
     * state to IDLE, dispatches an ErrorEvent and logs to Rollbar. Ad errors take their own path
     * and leave playback state untouched.
     */
    fun handleError(error: Exception) {
        var errorMsgId: Int
        var logMsg: String
        when (error) {
            is AdError -> {
                handleAdLoadingError(error)
                return
            }
            is ExoPlaybackException -> {
                errorMsgId = R.string.ixrilio_error_playback
                logMsg = "ExoPlayback error."
            }
            is InvalidAccessTokenException -> {
                errorMsgId = R.string.ixrilio_error_access_token
                logMsg = "Invalid access token error."
            }
            is IxrilioConfigException -> {
                errorMsgId = R.string.ixrilio_error_config
                logMsg = "Ixrilio config error."
            }
            is BuiltInControlException -> {
                errorMsgId = R.string.ixrilio_error_controls
                logMsg = "Failed to load built-in controls."
            }
            else -> {
                errorMsgId = R.string.ixrilio_error_unspecified
                logMsg =
                    "Unknown error: this shouldn't have happened! Find its root and handle it individually."
            }
        }
        playbackStateManager.setState(PlaybackState.IDLE)
        val errorMsg = context.getString(errorMsgId)
        eventHandler.onError(ErrorEvent(error, errorMsg))
        getRollbar().error(error, logMsg)
        // A control failure also hides the controls and stops the player, since the view has no
        // working controls left.
        if (error is BuiltInControlException) {
            controlView.visibility = View.GONE
            stop()
        }
    }

    private fun handleAdLoadingError(error: AdError) {
        val errorMsg = context.getString(R.string.ixrilio_error_ad)
        eventHandler.onAdError(com.ixrilio.android.player.event.AdErrorEvent(error, errorMsg))
        getRollbar().error(error, "Ad error.")
    }

    /**
     * Initializes Rollbar lazily on the first error if the app has not done so already, using the
     * production environment.
     */
    private fun getRollbar(): Rollbar =
        if (Rollbar.isInit()) Rollbar.instance()
        else Rollbar.init(context, "YOUR_ROLLBAR_ACCESS_TOKEN", "production")

    /**
     * Does nothing when the mode is unchanged. With orientation control disabled, null is passed
     * on, so the Activity's orientation is left alone.
     */
    override fun setFullscreen(fullscreen: Boolean) {
        if (this.fullscreen != fullscreen) {
            var orientationRequest: Int? = null
            if (isFullscreenControlOrientation) {
                val activity = context as Activity
                orientationRequest = if (fullscreen) SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                else SCREEN_ORIENTATION_PORTRAIT
            }

            setFullscreen(fullscreen, orientationRequest)
        }
    }

    override fun isFullscreen() = fullscreen

    override fun setFullscreenManager(manager: FullscreenManager) {
        this.fullscreenManager = manager
    }

    override fun getPlaybackState() = playbackStateManager.state

    /**
     * Converts milliseconds to whole seconds by truncation, so 1999 ms reads as 1.
     */
    override fun getCurrentPosition() = TimeUnit.MILLISECONDS.toSeconds(exoPlayer.currentPosition)

    override fun getDuration() = TimeUnit.MILLISECONDS.toSeconds(exoPlayer.duration)

    override fun seek(position: Long) {
        val exoPlayerPosition = TimeUnit.SECONDS.toMillis(position)
        // Seeks within the current window, after converting seconds to milliseconds, so 5 becomes
        // 5000.
        exoPlayer.seekTo(exoPlayer.currentWindowIndex, exoPlayerPosition)
    }

    override fun mute(mute: Boolean) {
        // Unmuting always sets full volume, not any level used before muting.
        if (mute) exoPlayer.volume = 0f
        else exoPlayer.volume = 1f
    }

    override fun setFullscreenControlOrientation(enabled: Boolean) {
        this.isFullscreenControlOrientation = enabled
    }

    override fun addEventListener(listener: EventListener) {
        eventHandler.listeners.add(listener)
    }

    override fun removeEventListener(listener: EventListener) {
        eventHandler.listeners.remove(listener)
    }

    /**
     * Re-prepares the last video with its last autoStart flag and does nothing if no video was
     * prepared. Controls are re-added first in case they were removed or never loaded.
     */
    override fun reload() {
        val video = video ?: return
        if (useControls) addControls()
        when (video) {
            is IxrilioVideo -> prepare(video, autoStart)
            is ExternalVideo -> prepare(video, autoStart)
        }
    }

    /**
     * The context has to be an Activity when an orientation is given, because it is cast before
     * the orientation is requested.
     */
    override fun setFullscreen(fullscreen: Boolean, orientation: Int?) {
        if (this.fullscreen != fullscreen) {
            this.fullscreen = fullscreen
            // Call Activity.setRequestedOrientation() only if orientation is specified
            orientation?.let { (context as Activity).requestedOrientation = it }
            if (fullscreen) fullscreenManager?.enterFullscreen()
            else fullscreenManager?.exitFullscreen()
            // Listeners are notified only when the mode actually changes, after the manager has
            // switched.
            eventHandler.onFullscreen(FullscreenEvent(this.fullscreen))
        }
    }

    /**
     * Playback waits for access token validation. The media source is handed to ExoPlayer only
     * from the success callback, with playWhenReady set first so an autoStart video plays as soon
     * as it is ready.
     */
    private fun preparePlayer(mediaSource: MediaSource, autoStart: Boolean) {
        accessTokenValidator.apply {
            val tokenListener: AccessTokenValidator.ValidationListener =
                object : AccessTokenValidator.ValidationListener {
                    override fun onValidationSuccess() {
                        exoPlayer.playWhenReady = autoStart
                        exoPlayer.prepare(mediaSource)
                    }

                    override fun onValidationError(error: Throwable) = handleError(error as Exception)
                }

            // Cancels any validation still in progress, so an older result cannot prepare a source
            // that has been replaced.
            cancel()

            val accessToken = getAccessToken()
            val kid: String?
            try {
                // Reads the kid field from the token's header. That is the first dot-separated
                // segment, Base64-decoded to UTF-8 JSON and parsed into JwtHeader.
                kid = GsonUtils.fromJson<JwtHeader>(
                    Base64.decode(accessToken.split(".")[0], Base64.DEFAULT).toString(StandardCharsets.UTF_8),
                    JwtHeader::class.java
                ).kid
            } catch (e: Exception) {
                // This exception is thrown to the caller and is not routed through handleError.
                throw InvalidAccessTokenException("Parsing access token has failed."
                    + " Please make sure you have provided a valid token in your AndroidManifest.")
            }

            // The validation call runs on an IO thread and reports back on the main thread, where
            // the handlers call the listener above.
            subscription = Single.create(TokenValidationCall(kid, getServerUrl(VALIDATION_URL_KEY, DEFAULT_VALIDATION_URL)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ValidationSuccessHandler(tokenListener, context), ValidationFailureHandler(context, tokenListener))
        }
    }

    /**
     * Reads the token from the application's manifest meta-data.
     */
    private fun getAccessToken(): String {
        return try {
            val productionToken = context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData
                .getString("com.ixrilio.accessToken")

            // A missing key yields an empty string here rather than an exception.
            productionToken ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            throw InvalidAccessTokenException("Missing access token."
                + " Please make sure you have added a <meta-data> to your AndroidManifest"
                + " with the name \"com.ixrilio.accessToken\".")
        } catch (e: NullPointerException) {
            throw InvalidAccessTokenException("No value provided for <meta-data> " +
                "\"com.ixrilio.accessToken\"..")
        }
    }

    /**
     * The server addresses are settings read from the manifest meta-data like the access token;
     * without one the named server is used.
     */
    private fun getServerUrl(key: String, defaultUrl: String): String =
        context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString(key) ?: defaultUrl

    /**
     * The request and the validation are cancelled before the release, so no pending response
     * calls prepare on a released player.
     */
    private fun releasePlayer() {
        configDisposable?.dispose()
        accessTokenValidator.cancel()
        exoPlayer.release()
    }

    /**
     * The keys name manifest meta-data entries that, when present, replace the default server
     * addresses.
     */
    private companion object {
        const val CONFIG_URL_KEY = "com.ixrilio.configUrl"
        const val DEFAULT_CONFIG_URL = "https://play.ixrilio.com/web/public/native/config/"
        const val VALIDATION_URL_KEY = "com.ixrilio.validationUrl"
        const val DEFAULT_VALIDATION_URL = "https://validation.player.example/in"
    }
}

// The player's state and the config's media URL are read as properties.
private val Ixrilio.playbackState: PlaybackState
    get() = getPlaybackState()

/**
 * Null here makes the IxrilioVideo prepare path report a config error instead of building a media
 * source.
 */
private val Config.mediaUrl: String?
    get() = getMediaUrl()
