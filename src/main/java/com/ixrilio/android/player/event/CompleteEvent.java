package com.ixrilio.android.player.event;

import androidx.annotation.Keep;

import com.ixrilio.android.player.Ixrilio;

/**
 * Playback end; it keeps the state that was current just before completion.
 */
@Keep
public final class CompleteEvent extends IxrilioEvent {

    /**
     * Not marked non-null, so a listener should handle a null state.
     */
    private final Ixrilio.PlaybackState previousState;

    /**
     * Constructs a new {@link CompleteEvent} with given parameters.
     */
    public CompleteEvent(final Ixrilio.PlaybackState previousState) {
        super(System.currentTimeMillis());
        this.previousState = previousState;
    }

    /**
     * The playback state <strong>before</strong> the playback completed.
     *
     * @return The playback state before the playback completed.
     */
    public Ixrilio.PlaybackState getPreviousState() {
        return previousState;
    }
}
