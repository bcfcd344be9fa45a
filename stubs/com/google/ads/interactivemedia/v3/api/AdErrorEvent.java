// Stand-in for the IMA SDK's AdErrorEvent (com.google.ads.interactivemedia.v3.api.AdErrorEvent).
package com.google.ads.interactivemedia.v3.api;

public interface AdErrorEvent {
    AdError getError();

    interface AdErrorListener {
        void onAdError(AdErrorEvent event);
    }
}
