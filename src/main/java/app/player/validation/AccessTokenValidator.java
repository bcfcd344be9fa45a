package app.player.validation;

public final class AccessTokenValidator {
    public l.a.j.b subscription;

    /**
     * Receives the outcome of an access token validation.
     */
    public interface ValidationListener {
        void onValidationSuccess();

        void onValidationError(Throwable error);
    }

}
