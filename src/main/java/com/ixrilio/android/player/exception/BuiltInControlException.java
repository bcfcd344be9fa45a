/*
 * Checked exception that carries only a message, with no cause or extra fields.
 */
package com.ixrilio.android.player.exception;

import androidx.annotation.Keep;

@Keep
public final class BuiltInControlException extends Exception {
    public BuiltInControlException(String message) {
        super(message);
    }
}
