// Stand-in for the IMA SDK's AdsLoader (com.google.ads.interactivemedia.v3.api.AdsLoader).
package com.google.ads.interactivemedia.v3.api;

public interface AdsLoader {
    void addAdErrorListener(AdErrorEvent.AdErrorListener listener);
}
