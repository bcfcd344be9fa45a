package com.ixrilio.android.player.event;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.ixrilio.android.player.Ixrilio;

/**
 * Pause transition; it records the state before the pause, which is never null.
 */
@Keep
public final class PauseEvent extends IxrilioEvent {

    @NonNull
    private final Ixrilio.PlaybackState previousState;

    /**
     * Constructs a new {@link PauseEvent} with given parameters.
     */
    public PauseEvent(@NonNull final Ixrilio.PlaybackState previousState) {
        // The previous state lets a listener tell a user pause from other transitions; the
        // annotation alone enforces non-null.
        super(System.currentTimeMillis());
        this.previousState = previousState;
    }

    /**
     * The playback state <strong>before</strong> the player paused.
     *
     * @return The playback state <strong>before</strong> the player paused.
     */
    @NonNull
    public Ixrilio.PlaybackState getPreviousState() {
        return previousState;
    }
}
