package com.ixrilio.android.player.event;

import androidx.annotation.Keep;

/**
 * Carries no data beyond the timestamp; it marks the end of an ad break.
 */
@Keep
public final class AdBreakCompleteEvent extends IxrilioEvent {

    /**
     * Constructs a new {@link AdBreakCompleteEvent} stamped with the current time.
     */
    public AdBreakCompleteEvent() {
        super(System.currentTimeMillis());
    }
}
