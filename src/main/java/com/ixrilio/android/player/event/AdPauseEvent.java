package com.ixrilio.android.player.event;

import androidx.annotation.Keep;

/**
 * Carries no data beyond the timestamp at which an ad paused.
 */
@Keep
public final class AdPauseEvent extends IxrilioEvent {

    /**
     * Constructs a new {@link AdPauseEvent} stamped with the current time.
     */
    public AdPauseEvent() {
        super(System.currentTimeMillis());
    }
}
