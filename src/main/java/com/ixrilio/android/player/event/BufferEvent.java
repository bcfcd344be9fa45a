package com.ixrilio.android.player.event;

import androidx.annotation.Keep;

import com.ixrilio.android.player.Ixrilio;

/**
 * Buffering start; it records the state the player left so a listener can return to it.
 */
@Keep
public final class BufferEvent extends IxrilioEvent {

    /**
     * Not marked non-null, unlike the state in the play, pause and idle events.
     */
    private final Ixrilio.PlaybackState previousState;

    /**
     * Constructs a new {@link BufferEvent} with given parameters.
     */
    public BufferEvent(final Ixrilio.PlaybackState previousState) {
        super(System.currentTimeMillis());
        this.previousState = previousState;
    }

    /**
     * The playback state <strong>before</strong> the player started buffering.
     *
     * @return The playback state <strong>before</strong> the player started buffering.
     */
    public Ixrilio.PlaybackState getPreviousState() {
        return previousState;
    }
}
