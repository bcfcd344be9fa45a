package com.ixrilio.android.player.event;

import androidx.annotation.Keep;

/**
 * Carries no data beyond the timestamp at which an ad resumed.
 */
@Keep
public final class AdResumeEvent extends IxrilioEvent {

    /**
     * Constructs a new {@link AdResumeEvent} stamped with the current time.
     */
    public AdResumeEvent() {
        super(System.currentTimeMillis());
    }
}
