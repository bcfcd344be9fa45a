/*
 * Checked exception holding a caller-supplied message and nothing else.
 */
package com.ixrilio.android.player.exception;

import androidx.annotation.Keep;

@Keep
public final class InvalidAccessTokenException extends Exception {
    public InvalidAccessTokenException(String message) {
        super(message);
    }
}
