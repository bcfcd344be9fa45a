package com.ixrilio.android.player.event;

import androidx.annotation.Keep;

/**
 * The base type for all {@link Ixrilio} emitted events.
 */
@Keep
public class IxrilioEvent {

    /**
     * Wall-clock milliseconds since the epoch in every subclass shown; it is not monotonic and may
     * jump if the device clock changes.
     */
    private final long timestamp;

    /**
     * Constructs a new {@link IxrilioEvent} with given parameters.
     *
     * @param timestamp The timestamp a {@link IxrilioEvent} was created.
     */
    public IxrilioEvent(final long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The timestamp the underlying {@link IxrilioEvent} was created.
     *
     * @return The timestamp the underlying {@link IxrilioEvent} was created.
     */
    public final long getTimestamp() {
        // Final so that no subclass can report a time other than the one set at construction.
        return timestamp;
    }
}
