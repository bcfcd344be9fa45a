// Stand-in for ExoPlayer's SimpleExoPlayer (com.google.android.exoplayer2.SimpleExoPlayer, 2.10). It
// decodes nothing: it keeps the player's state (prepared source, playWhenReady, position, volume) and
// reports each change of playWhenReady or playback state to its listeners, as the real engine does.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements Player {
    /** ExoPlayer's C.TIME_UNSET: the stand-in loads no media, so the duration stays unknown. */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final CopyOnWriteArraySet<Player.EventListener> listeners = new CopyOnWriteArraySet<>();
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private long positionMs;
    private float volume = 1f;

    protected SimpleExoPlayer() {
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    /** Buffers, then is ready at once: there is nothing to load. */
    public void prepare(MediaSource mediaSource) {
        // ExoPlayer, unlike this stub, reports READY only after loading on its playback thread.
        this.mediaSource = mediaSource;
        positionMs = 0;
        setPlaybackState(STATE_BUFFERING);
        setPlaybackState(STATE_READY);
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            notifyStateChanged();
        }
    }

    public void stop(boolean reset) {
        if (reset) {
            mediaSource = null;
            positionMs = 0;
        }
        setPlaybackState(STATE_IDLE);
    }

    public void seekTo(int windowIndex, long positionMs) {
        // windowIndex is ignored here; ExoPlayer seeks within that window.
        this.positionMs = positionMs;
    }

    public int getCurrentWindowIndex() {
        return 0;
    }

    public long getCurrentPosition() {
        // Stays fixed between seeks here; ExoPlayer's advances during playback.
        return positionMs;
    }

    public long getDuration() {
        return TIME_UNSET;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void release() {
        listeners.clear();
        mediaSource = null;
        playbackState = STATE_IDLE;
    }

    private void setPlaybackState(int playbackState) {
        if (this.playbackState != playbackState) {
            this.playbackState = playbackState;
            notifyStateChanged();
        }
    }

    private void notifyStateChanged() {
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }
}
