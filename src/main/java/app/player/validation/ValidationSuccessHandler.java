/*
 * Turns a Boolean validation result into a listener call: true reports success and clears the
 * stored failure time, and false reports an InvalidAccessTokenException at once, with no grace
 * period.
 */
package app.player.validation;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixrilio.android.player.exception.InvalidAccessTokenException;

import io.reactivex.functions.Consumer;

/**
 * Handles successful validation of an access token.
 */
public final class ValidationSuccessHandler<T> implements Consumer<T> {
    public final AccessTokenValidator.ValidationListener callback;
    public final Context context;

    @Override
    public void accept(T obj) {
        // A non-Boolean value throws ClassCastException here, and null throws NullPointerException
        // when it is unboxed at the if.
        Boolean valid = (Boolean) obj;
        if (valid) {
            this.callback.onValidationSuccess();
            Context context = this.context;
            String key = "last.failed.validation";
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            // With the key removed, the next connection failure counts as a first failure and is
            // reported as success.
            editor.remove(key).apply();
        } else {
            this.callback.onValidationError(new InvalidAccessTokenException("The access token is invalid."));
        }
    }

    public ValidationSuccessHandler(AccessTokenValidator.ValidationListener callback, Context context) {
        this.callback = callback;
        this.context = context;
    }
}
