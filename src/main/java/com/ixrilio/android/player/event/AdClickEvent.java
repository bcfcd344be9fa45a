package com.ixrilio.android.player.event;

import androidx.annotation.Keep;

/**
 * Carries no data beyond the timestamp of the click on an ad.
 */
@Keep
public final class AdClickEvent extends IxrilioEvent {

    /**
     * Constructs a new {@link AdClickEvent} stamped with the current time.
     */
    public AdClickEvent() {
        super(System.currentTimeMillis());
    }
}
