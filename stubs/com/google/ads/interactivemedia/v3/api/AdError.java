// Stand-in for the IMA SDK's AdError (com.google.ads.interactivemedia.v3.api.AdError).
package com.google.ads.interactivemedia.v3.api;

public final class AdError extends Exception {
    public enum AdErrorType {
        LOAD
    }

    /**
     * errorType and errorCode are dropped here; IMA's AdError keeps both.
     */
    public AdError(AdErrorType errorType, int errorCode, String message) {
        super(message);
    }
}
