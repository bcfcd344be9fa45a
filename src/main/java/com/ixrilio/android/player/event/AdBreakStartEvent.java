package com.ixrilio.android.player.event;

import androidx.annotation.Keep;

/**
 * Carries no data beyond the timestamp; it marks the start of an ad break.
 */
@Keep
public final class AdBreakStartEvent extends IxrilioEvent {

    /**
     * Constructs a new {@link AdBreakStartEvent} stamped with the current time.
     */
    public AdBreakStartEvent() {
        super(System.currentTimeMillis());
    }
}
