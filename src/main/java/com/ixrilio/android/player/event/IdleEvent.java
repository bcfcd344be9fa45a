package com.ixrilio.android.player.event;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.ixrilio.android.player.Ixrilio;

/**
 * Idle transition; it records the state the player left, which is never null.
 */
@Keep
public final class IdleEvent extends IxrilioEvent {

    @NonNull
    private final Ixrilio.PlaybackState previousState;

    public IdleEvent(@NonNull final Ixrilio.PlaybackState previousState) {
        // Only the annotation enforces non-null here; the constructor performs no runtime check.
        super(System.currentTimeMillis());
        this.previousState = previousState;
    }

    /**
     * The playback state <strong>before</strong> the player went idle.
     *
     * @return The playback state <strong>before</strong> the player went idle.
     */
    @NonNull
    public Ixrilio.PlaybackState getPreviousState() {
        return previousState;
    }
}
