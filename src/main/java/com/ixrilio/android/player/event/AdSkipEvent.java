package com.ixrilio.android.player.event;

import androidx.annotation.Keep;

/**
 * Carries no data beyond the timestamp at which an ad was skipped.
 */
@Keep
public final class AdSkipEvent extends IxrilioEvent {

    /**
     * Constructs a new {@link AdSkipEvent} stamped with the current time.
     */
    public AdSkipEvent() {
        super(System.currentTimeMillis());
    }
}
