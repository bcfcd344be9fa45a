package com.ixrilio.android.player.event;

import androidx.annotation.Keep;

/**
 * Carries no data beyond the timestamp at which an ad started.
 */
@Keep
public final class AdStartEvent extends IxrilioEvent {

    /**
     * Constructs a new {@link AdStartEvent} stamped with the current time.
     */
    public AdStartEvent() {
        super(System.currentTimeMillis());
    }
}
