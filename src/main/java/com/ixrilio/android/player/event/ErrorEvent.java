package com.ixrilio.android.player.event;

import androidx.annotation.Keep;

/**
 * Playback failure carrying the exception and a message meant for display to the user.
 */
@Keep
public final class ErrorEvent extends IxrilioEvent {

    private final Exception error;
    /**
     * Stored as given, with no null check, so it may differ from the exception's own message.
     */
    private final String localizedMessage;

    /**
     * Constructs a new {@link ErrorEvent} with given parameters.
     */
    public ErrorEvent(
            final Exception error,
            final String localizedMessage
    ) {
        // The timestamp is taken when the event is built, not when the error occurred.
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
