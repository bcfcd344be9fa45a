/*
 * Connects one player to one control view in both directions. Control events from the view arrive
 * at onControlEvent and become player calls such as play, pause or seek. Player events arrive
 * through the listener methods and go to the view as PlayerEvent notifications. While content
 * plays outside an ad break, an 800 ms timer posts the position, plus the duration when it
 * changes, to the view on the main thread. Nothing happens until attach is called; it first
 * detaches any earlier pair, and detach unhooks both sides and stops the timer.
 */
package app.player.control;

import app.player.control.PlayerEvent.PlayerEventType;

import com.ixrilio.android.player.Ixrilio;
import com.ixrilio.android.player.control.PlayerControlView;
import com.ixrilio.android.player.event.AdBreakCompleteEvent;
import com.ixrilio.android.player.event.AdBreakStartEvent;
import com.ixrilio.android.player.event.BufferEvent;
import com.ixrilio.android.player.event.CompleteEvent;
import com.ixrilio.android.player.event.ErrorEvent;
import com.ixrilio.android.player.event.FullscreenEvent;
import com.ixrilio.android.player.event.IdleEvent;
import com.ixrilio.android.player.event.PauseEvent;
import com.ixrilio.android.player.event.PlayEvent;
import com.ixrilio.android.player.event.listener.OnAdBreakCompleteListener;
import com.ixrilio.android.player.event.listener.OnAdBreakStartListener;
import com.ixrilio.android.player.event.listener.OnBufferListener;
import com.ixrilio.android.player.event.listener.OnCompleteListener;
import com.ixrilio.android.player.event.listener.OnErrorListener;
import com.ixrilio.android.player.event.listener.OnFullscreenListener;
import com.ixrilio.android.player.event.listener.OnIdleListener;
import com.ixrilio.android.player.event.listener.OnPauseListener;
import com.ixrilio.android.player.event.listener.OnPlayListener;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerControlBridge implements PlayerControlView.PlayerControlListener, OnIdleListener, OnBufferListener, OnPlayListener, OnPauseListener, OnCompleteListener, OnErrorListener, OnFullscreenListener, OnAdBreakStartListener, OnAdBreakCompleteListener {
    /**
     * True between ad-break start and ad-break complete; while it is set, play events do not
     * restart the progress timer.
     */
    public boolean adBreakActive;
    public PlayerControlView controlView;
    public Ixrilio ixrilio;
    /**
     * The last duration sent to the view. Starting at Long.MIN_VALUE makes the first tick with a
     * known duration send it, unless the player reports exactly that value.
     */
    public long lastDuration = Long.MIN_VALUE;
    /**
     * The running progress timer, or null when none runs.
     */
    public Disposable progressSubscription;

    /**
     * Any existing subscription is disposed first, so repeated play events replace the timer
     * rather than adding a second one.
     */
    public final void startProgressTimer() {
        stopProgressTimer();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler intervalScheduler = Schedulers.computation();
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(intervalScheduler, "scheduler is null");
        // The first tick comes after 800 ms and then every 800 ms, timed on the computation
        // scheduler.
        Observable<Long> interval = Observable.interval(800L, 800L, unit, intervalScheduler);
        Scheduler subscribeScheduler = Schedulers.io();
        Objects.requireNonNull(subscribeScheduler, "scheduler is null");
        // subscribeOn(io) only moves the subscribe step; ticks are still emitted on the
        // computation scheduler given to interval.
        Observable<Long> ticks = interval.subscribeOn(subscribeScheduler);
        Scheduler observeScheduler = AndroidSchedulers.mainThread();
        int bufferSize = Observable.bufferSize();
        // This is the same positive-size check that observeOn applies to its buffer.
        if (bufferSize <= 0) {
            throw new IllegalArgumentException("bufferSize > 0 required but it was " + bufferSize);
        }
        Consumer<Long> onTick = new Consumer<Long>() {
            @Override
            public void accept(Long tick) {
                Long duration;
                Ixrilio player = PlayerControlBridge.this.ixrilio;
                if (player != null) {
                    duration = player.getDuration();
                } else {
                    duration = null;
                }
                // Duration is sent only when it changes. For example, readings of 0 then 120000
                // send two DURATION events, and later ticks that still read 120000 send none.
                if (duration != null && duration.longValue() != PlayerControlBridge.this.lastDuration) {
                    PlayerControlBridge.this.lastDuration = duration.longValue();
                    PlayerControlView durationView = PlayerControlBridge.this.controlView;
                    if (durationView != null) {
                        Ixrilio currentPlayer = PlayerControlBridge.this.ixrilio;
                        // Mask 4 keeps arg1 and clears arg2. The duration is read from the player
                        // again here rather than taken from lastDuration.
                        durationView.notifyPlayerEvent(new PlayerEvent(PlayerEventType.DURATION, currentPlayer != null ? String.valueOf(currentPlayer.getDuration()) : null, null, 4));
                    }
                }
                PlayerControlView progressView = PlayerControlBridge.this.controlView;
                if (progressView != null) {
                    PlayerEventType playerEventType = PlayerEventType.PROGRESS;
                    Ixrilio currentPlayer = PlayerControlBridge.this.ixrilio;
                    // A PROGRESS event goes out on every tick, carrying the current position as
                    // text, or null when no player is set.
                    progressView.notifyPlayerEvent(new PlayerEvent(playerEventType, currentPlayer != null ? String.valueOf(currentPlayer.getCurrentPosition()) : null, null, 4));
                }
            }
        };
        // observeOn delivers each tick on the Android main thread, so both the view and
        // lastDuration are touched only there.
        Disposable observer = ticks.observeOn(observeScheduler, false, bufferSize).subscribe(onTick);
        Objects.requireNonNull(observer, "observer is null");
        this.progressSubscription = observer;
    }

    public final void attach(Ixrilio ixrilio, PlayerControlView playerControlView) {
        Intrinsics.checkParameterIsNotNull(ixrilio, "ixrilio");
        Intrinsics.checkParameterIsNotNull(playerControlView, "controlView");
        // Detaching first unhooks any previous player and view and stops the timer, so the bridge
        // serves one pair at a time.
        detach();
        this.controlView = playerControlView;
        this.ixrilio = ixrilio;
        playerControlView.setListener(this);
        Ixrilio player = this.ixrilio;
        if (player != null) {
            player.addEventListener(this);
        }
    }

    /**
     * Works with nothing attached, since each step checks for null.
     */
    public final void detach() {
        PlayerControlView playerControlView = this.controlView;
        if (playerControlView != null) {
            playerControlView.removeListener();
        }
        Ixrilio player = this.ixrilio;
        if (player != null) {
            player.removeEventListener(this);
        }
        this.controlView = null;
        this.ixrilio = null;
        stopProgressTimer();
    }

    public final void stopProgressTimer() {
        Disposable subscription = this.progressSubscription;
        if (subscription != null) {
            subscription.dispose();
        }
        // Clearing the field marks that no timer is running, so a second stop does nothing.
        this.progressSubscription = null;
    }

    /**
     * Makes the player call that the control event's type names; a type without one is left alone.
     */
    @Override
    public void onControlEvent(ControlEvent controlEvent) {
        Intrinsics.checkParameterIsNotNull(controlEvent, "event");
        // Events that arrive while no player is attached are dropped.
        Ixrilio player = this.ixrilio;
        if (player == null) {
            return;
        }
        switch (controlEvent.type) {
            case PLAY:
                player.play();
                break;
            case PAUSE:
                player.pause();
                break;
            // The cast truncates toward zero: "12.9" seeks to 12 and "-0.5" to 0. A null or
            // non-numeric arg makes parseDouble throw.
            case SEEK:
                // currentTime is in seconds, possibly with a fraction.
                player.seek((long) Double.parseDouble(controlEvent.arg));
                break;
            case FULLSCREEN:
                // parseBoolean is true only for "true" in any letter case; null or any other text
                // requests non-fullscreen.
                player.setFullscreen(Boolean.parseBoolean(controlEvent.arg));
                break;
            case RELOAD:
                player.reload();
                break;
            // READY and PLAYBACK_RATE end up here.
            default:
                break;
        }
    }

    @Override
    public void onAdBreakComplete(AdBreakCompleteEvent adBreakCompleteEvent) {
        Intrinsics.checkParameterIsNotNull(adBreakCompleteEvent, "event");
        this.adBreakActive = false;
        // Once an ad break ends, the timer restarts directly, without waiting for a play event.
        startProgressTimer();
    }

    @Override
    public void onAdBreakStart(AdBreakStartEvent adBreakStartEvent) {
        Intrinsics.checkParameterIsNotNull(adBreakStartEvent, "event");
        this.adBreakActive = true;
        // No progress or duration ticks are posted during an ad break.
        stopProgressTimer();
    }

    @Override
    public void onBuffer(BufferEvent bufferEvent) {
        Intrinsics.checkParameterIsNotNull(bufferEvent, "event");
        PlayerControlView playerControlView = this.controlView;
        if (playerControlView != null) {
            // Mask 6 clears both arguments, so the view receives only the event type.
            playerControlView.notifyPlayerEvent(new PlayerEvent(PlayerEventType.BUFFERING, null, null, 6));
        }
    }

    @Override
    public void onComplete(CompleteEvent completeEvent) {
        Intrinsics.checkParameterIsNotNull(completeEvent, "event");
        PlayerControlView playerControlView = this.controlView;
        if (playerControlView != null) {
            playerControlView.notifyPlayerEvent(new PlayerEvent(PlayerEventType.COMPLETED, null, null, 6));
        }
        // Playback has ended, so the timer stops until a later play event starts it.
        stopProgressTimer();
    }

    @Override
    public void onError(ErrorEvent errorEvent) {
        Intrinsics.checkParameterIsNotNull(errorEvent, "event");
        PlayerControlView playerControlView = this.controlView;
        if (playerControlView != null) {
            PlayerEventType playerEventType = PlayerEventType.ERROR;
            // The three-argument constructor keeps both values: arg1 is "-1" and arg2 is the
            // error's localized message. The timer keeps running.
            playerControlView.notifyPlayerEvent(new PlayerEvent(playerEventType, String.valueOf(-1), errorEvent.getLocalizedMessage()));
        }
    }

    @Override
    public void onFullscreen(FullscreenEvent fullscreenEvent) {
        Intrinsics.checkParameterIsNotNull(fullscreenEvent, "event");
        PlayerControlView playerControlView = this.controlView;
        if (playerControlView != null) {
            PlayerEventType playerEventType = PlayerEventType.FULLSCREEN;
            // arg1 is "true" or "false".
            playerControlView.notifyPlayerEvent(new PlayerEvent(playerEventType, String.valueOf(fullscreenEvent.isFullscreen()), null, 4));
        }
    }

    @Override
    public void onIdle(IdleEvent idleEvent) {
        Intrinsics.checkParameterIsNotNull(idleEvent, "event");
        PlayerControlView playerControlView = this.controlView;
        if (playerControlView != null) {
            playerControlView.notifyPlayerEvent(new PlayerEvent(PlayerEventType.IDLE, null, null, 6));
        }
    }

    @Override
    public void onPause(PauseEvent pauseEvent) {
        Intrinsics.checkParameterIsNotNull(pauseEvent, "event");
        PlayerControlView playerControlView = this.controlView;
        if (playerControlView != null) {
            playerControlView.notifyPlayerEvent(new PlayerEvent(PlayerEventType.PAUSED, null, null, 6));
        }
        // Stopping the timer on pause leaves the view showing the last position posted.
        stopProgressTimer();
    }

    @Override
    public void onPlay(PlayEvent playEvent) {
        Intrinsics.checkParameterIsNotNull(playEvent, "event");
        PlayerControlView playerControlView = this.controlView;
        if (playerControlView != null) {
            playerControlView.notifyPlayerEvent(new PlayerEvent(PlayerEventType.PLAYING, null, null, 6));
        }
        // During an ad break a play event only updates the view; onAdBreakComplete restarts the
        // timer instead.
        if (!this.adBreakActive) {
            startProgressTimer();
        }
    }
}
