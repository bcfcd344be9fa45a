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

import l.a.m.g.m_2;

import n.p.c.i_2;

public final class PlayerControlBridge implements PlayerControlView.PlayerControlListener, OnIdleListener, OnBufferListener, OnPlayListener, OnPauseListener, OnCompleteListener, OnErrorListener, OnFullscreenListener, OnAdBreakStartListener, OnAdBreakCompleteListener {
    public boolean adBreakActive;
    public PlayerControlView controlView;
    public Ixrilio ixrilio;
    public long lastDuration = Long.MIN_VALUE;
    public l.a.j.b progressSubscription;

    public final void startProgressTimer() {
        stopProgressTimer();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        l.a.d_2 intervalScheduler = l.a.o.a.a_4;
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(intervalScheduler, "scheduler is null");
        l.a.m.e.a.b interval = new l.a.m.e.a.b(Math.max(0L, 800L), Math.max(0L, 800L), unit, intervalScheduler);
        l.a.d_2 subscribeScheduler = l.a.o.a.b;
        Objects.requireNonNull(subscribeScheduler, "scheduler is null");
        l.a.b ticks = new l.a.m.e.a.d_2<>(interval, subscribeScheduler);
        l.a.d_2 observeScheduler = l.a.i.a.a.a();
        int bufferSize = l.a.a.a;
        if (bufferSize <= 0) {
            throw new IllegalArgumentException("bufferSize > 0 required but it was " + bufferSize);
        }
        l.a.l.b onTick = new l.a.l.b() {
            @Override
            public void a(Object tick) {
                Long duration;
                Ixrilio player = PlayerControlBridge.this.ixrilio;
                if (player != null) {
                    duration = player.getDuration();
                } else {
                    duration = null;
                }
                if (duration != null && duration.longValue() != PlayerControlBridge.this.lastDuration) {
                    PlayerControlBridge.this.lastDuration = duration.longValue();
                    PlayerControlView durationView = PlayerControlBridge.this.controlView;
                    if (durationView != null) {
                        Ixrilio currentPlayer = PlayerControlBridge.this.ixrilio;
                        durationView.notifyPlayerEvent(new PlayerEvent(PlayerEventType.DURATION, currentPlayer != null ? String.valueOf(currentPlayer.getDuration()) : null, null, 4));
                    }
                }
                PlayerControlView progressView = PlayerControlBridge.this.controlView;
                if (progressView != null) {
                    PlayerEventType playerEventType = PlayerEventType.PROGRESS;
                    Ixrilio currentPlayer = PlayerControlBridge.this.ixrilio;
                    progressView.notifyPlayerEvent(new PlayerEvent(playerEventType, currentPlayer != null ? String.valueOf(currentPlayer.getCurrentPosition()) : null, null, 4));
                }
            }
        };
        l.a.l.b errorConsumer = l.a.m.b.a.d;
        l.a.l.a completeAction = l.a.m.b.a.b;
        l.a.l.b subscribeConsumer = l.a.m.b.a.c;
        l.a.m.d.c observer = new l.a.m.d.c<>(onTick, errorConsumer, completeAction, subscribeConsumer);
        Objects.requireNonNull(observer, "observer is null");
        try {
            if (observeScheduler instanceof m_2) {
                ticks.a(observer);
            } else {
                l.a.d_2.c worker = observeScheduler.a();
                ticks.a(new l.a.m.e.a.c<>(observer, worker, false, bufferSize));
            }
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            i.e.a.d.a.G(e);
            l.a.n.a.S(e);
            NullPointerException wrapped = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            wrapped.initCause(e);
            throw wrapped;
        }
        this.progressSubscription = observer;
    }

    public final void attach(Ixrilio ixrilio, PlayerControlView playerControlView) {
        i_2.f(ixrilio, "ixrilio");
        i_2.f(playerControlView, "controlView");
        detach();
        this.controlView = playerControlView;
        this.ixrilio = ixrilio;
        playerControlView.setListener(this);
        Ixrilio player = this.ixrilio;
        if (player != null) {
            player.addEventListener(this);
        }
    }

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
        l.a.j.b subscription = this.progressSubscription;
        if (subscription != null) {
            subscription.b();
        }
        this.progressSubscription = null;
    }

    @Override
    public void onAdBreakComplete(AdBreakCompleteEvent adBreakCompleteEvent) {
        i_2.f(adBreakCompleteEvent, "event");
        this.adBreakActive = false;
        startProgressTimer();
    }

    @Override
    public void onAdBreakStart(AdBreakStartEvent adBreakStartEvent) {
        i_2.f(adBreakStartEvent, "event");
        this.adBreakActive = true;
        stopProgressTimer();
    }

    @Override
    public void onBuffer(BufferEvent bufferEvent) {
        i_2.f(bufferEvent, "event");
        PlayerControlView playerControlView = this.controlView;
        if (playerControlView != null) {
            playerControlView.notifyPlayerEvent(new PlayerEvent(PlayerEventType.BUFFERING, null, null, 6));
        }
    }

    @Override
    public void onComplete(CompleteEvent completeEvent) {
        i_2.f(completeEvent, "event");
        PlayerControlView playerControlView = this.controlView;
        if (playerControlView != null) {
            playerControlView.notifyPlayerEvent(new PlayerEvent(PlayerEventType.COMPLETED, null, null, 6));
        }
        stopProgressTimer();
    }

    @Override
    public void onError(ErrorEvent errorEvent) {
        i_2.f(errorEvent, "event");
        PlayerControlView playerControlView = this.controlView;
        if (playerControlView != null) {
            PlayerEventType playerEventType = PlayerEventType.ERROR;
            playerControlView.notifyPlayerEvent(new PlayerEvent(playerEventType, String.valueOf(-1), errorEvent.getLocalizedMessage()));
        }
    }

    @Override
    public void onFullscreen(FullscreenEvent fullscreenEvent) {
        i_2.f(fullscreenEvent, "event");
        PlayerControlView playerControlView = this.controlView;
        if (playerControlView != null) {
            PlayerEventType playerEventType = PlayerEventType.FULLSCREEN;
            playerControlView.notifyPlayerEvent(new PlayerEvent(playerEventType, String.valueOf(fullscreenEvent.isFullscreen()), null, 4));
        }
    }

    @Override
    public void onIdle(IdleEvent idleEvent) {
        i_2.f(idleEvent, "event");
        PlayerControlView playerControlView = this.controlView;
        if (playerControlView != null) {
            playerControlView.notifyPlayerEvent(new PlayerEvent(PlayerEventType.IDLE, null, null, 6));
        }
    }

    @Override
    public void onPause(PauseEvent pauseEvent) {
        i_2.f(pauseEvent, "event");
        PlayerControlView playerControlView = this.controlView;
        if (playerControlView != null) {
            playerControlView.notifyPlayerEvent(new PlayerEvent(PlayerEventType.PAUSED, null, null, 6));
        }
        stopProgressTimer();
    }

    @Override
    public void onPlay(PlayEvent playEvent) {
        i_2.f(playEvent, "event");
        PlayerControlView playerControlView = this.controlView;
        if (playerControlView != null) {
            playerControlView.notifyPlayerEvent(new PlayerEvent(PlayerEventType.PLAYING, null, null, 6));
        }
        if (!this.adBreakActive) {
            startProgressTimer();
        }
    }
}
