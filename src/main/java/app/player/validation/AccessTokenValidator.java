package app.player.validation;

import io.reactivex.disposables.Disposable;

public final class AccessTokenValidator {
    /**
     * Set while a validation is pending; null when none is pending or after cancel.
     */
    public Disposable subscription;

    /**
     * Receives the outcome of an access token validation.
     */
    public interface ValidationListener {
        void onValidationSuccess();

        void onValidationError(Throwable error);
    }

    /**
     * Disposes a validation still pending, so its result reaches no listener.
     */
    public final void cancel() {
        if (subscription != null) {
            subscription.dispose();
        }
        // Clearing the field makes a second cancel do nothing.
        subscription = null;
    }
}
