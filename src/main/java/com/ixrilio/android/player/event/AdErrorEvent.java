package com.ixrilio.android.player.event;

import androidx.annotation.Keep;

/**
 * Ad failure carrying the exception and a message meant for display to the user.
 */
@Keep
public final class AdErrorEvent extends IxrilioEvent {

    private final Exception error;
    /**
     * Held apart from the exception's own message, so both are kept exactly as the caller passed
     * them.
     */
    private final String localizedMessage;

    /**
     * Constructs a new {@link AdErrorEvent} with given parameters.
     */
    public AdErrorEvent(final Exception error, final String localizedMessage) {
        // The timestamp is taken when the event is built, not when the error was thrown.
        super(System.currentTimeMillis());

        this.error = error;
        this.localizedMessage = localizedMessage;
    }

    /**
     * Returned exception that holds the error.
     *
     * @return The exception holding the error.
     */
    public Exception getError() {
        return error;
    }

    /**
     * The localized error message.
     *
     * @return The localized error message.
     */
    public String getLocalizedMessage() {
        return localizedMessage;
    }
}
