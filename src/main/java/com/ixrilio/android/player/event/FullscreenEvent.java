package com.ixrilio.android.player.event;

import androidx.annotation.Keep;

/**
 * Fired on both entering and leaving fullscreen; the flag tells which one happened.
 */
@Keep
public final class FullscreenEvent extends IxrilioEvent {

    private final boolean isFullscreen;

    /**
     * Constructs a new {@link FullscreenEvent} with given parameters.
     *
     * @param isFullscreen Whether the {@link Ixrilio} has gone fullscreen.
     */
    public FullscreenEvent(final boolean isFullscreen) {
        // The timestamp is taken when the event is built, not when the display actually changed.
        super(System.currentTimeMillis());
        this.isFullscreen = isFullscreen;
    }

    /**
     * Whether the {@link Ixrilio} has gone fullscreen.
     *
     * @return Whether the {@link Ixrilio} has gone fullscreen.
     */
    public boolean isFullscreen() {
        return isFullscreen;
    }
}
