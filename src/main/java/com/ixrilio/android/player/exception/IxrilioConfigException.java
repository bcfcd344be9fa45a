/*
 * Checked exception whose only state is the message passed to the superclass.
 */
package com.ixrilio.android.player.exception;

import androidx.annotation.Keep;

@Keep
public final class IxrilioConfigException extends Exception {
    public IxrilioConfigException(String message) {
        super(message);
    }
}
