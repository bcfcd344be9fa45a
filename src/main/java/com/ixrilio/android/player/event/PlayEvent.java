package com.ixrilio.android.player.event;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.ixrilio.android.player.Ixrilio;

/**
 * Play transition; it records the state before playback began, which is never null.
 */
@Keep
public final class PlayEvent extends IxrilioEvent {

    @NonNull
    private final Ixrilio.PlaybackState previousState;

    /**
     * Constructs a new {@link PlayEvent} with given parameters.
     */
    public PlayEvent(@NonNull final Ixrilio.PlaybackState previousState) {
        // Only the annotation enforces non-null; a listener can use the state to tell a first
        // start from a resume or a recovery from buffering.
        super(System.currentTimeMillis());
        this.previousState = previousState;
    }

    /**
     * The playback state <strong>before</strong> the player started playing.
     *
     * @return The playback state <strong>before</strong> the player started playing.
     */
    @NonNull
    public Ixrilio.PlaybackState getPreviousState() {
        return previousState;
    }
}
