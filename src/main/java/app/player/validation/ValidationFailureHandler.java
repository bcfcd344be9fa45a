/*
 * Turns a failed access-token check into a listener result with a grace window. The first failure
 * is stored as a timestamp under last.failed.validation in the default SharedPreferences and
 * reported as success, and only later failures can reach onValidationError.
 * ValidationSuccessHandler removes that key on a valid result, which restarts the window.
 */
package app.player.validation;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixrilio.android.player.exception.InvalidAccessTokenException;

import io.reactivex.functions.Consumer;

/**
 * Handles failures on validation of an access token.
 */
public final class ValidationFailureHandler<T> implements Consumer<T> {
    public final Context context;
    public final AccessTokenValidator.ValidationListener callback;

    @Override
    public void accept(T obj) {
        // The received value is never read; any emission counts as a failure.
        Context context = this.context;
        String key = "last.failed.validation";
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        long lastTime = preferences.getLong(key, -1L);
        // Example: a first failure at time T stores T; a failure at T plus two days still reports
        // success, while one at T plus 72 hours or later reports the error.
        long currentTime = System.currentTimeMillis();
        // Reports an error only once the first recorded failure is at least three days old.
        if (lastTime != -1L && currentTime - 259200000L >= lastTime) {
            this.callback.onValidationError(new InvalidAccessTokenException("Failed to connect to server for validating the access token."));
        } else {
            this.callback.onValidationSuccess();
        }

        // Writing only when no value is stored keeps the time of the first failure; apply() saves
        // asynchronously.
        if (lastTime == -1L) {
            Context context2 = this.context;
            String key2 = "last.failed.validation";
            SharedPreferences preferences2 = PreferenceManager.getDefaultSharedPreferences(context2);
            SharedPreferences.Editor editor = preferences2.edit();
            editor.putLong(key2, currentTime).apply();
        }
    }

    public ValidationFailureHandler(Context context, AccessTokenValidator.ValidationListener callback) {
        this.context = context;
        this.callback = callback;
    }
}
