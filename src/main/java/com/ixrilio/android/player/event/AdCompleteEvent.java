package com.ixrilio.android.player.event;

import androidx.annotation.Keep;

/**
 * Carries no data beyond the timestamp at which an ad finished.
 */
@Keep
public final class AdCompleteEvent extends IxrilioEvent {

    /**
     * Constructs a new {@link AdCompleteEvent} stamped with the current time.
     */
    public AdCompleteEvent() {
        super(System.currentTimeMillis());
    }
}
