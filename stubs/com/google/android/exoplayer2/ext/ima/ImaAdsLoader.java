// Stand-in for ExoPlayer's IMA extension loader (com.google.android.exoplayer2.ext.ima.ImaAdsLoader,
// 2.10): keeps the IMA ads loader's error listeners; it requests no ads.
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.net.Uri;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.android.exoplayer2.Player;

import java.util.ArrayList;
import java.util.List;

public final class ImaAdsLoader {
    private final List<AdErrorEvent.AdErrorListener> adErrorListeners = new ArrayList<>();

    private ImaAdsLoader() {
    }

    /**
     * Empty here; ExoPlayer's loader attaches to this player.
     */
    public void setPlayer(Player player) {
    }

    public AdsLoader getAdsLoader() {
        // Stored listeners are never called, so no ad error reaches them.
        return adErrorListeners::add;
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public Builder setVastLoadTimeoutMs(int vastLoadTimeoutMs) {
            return this;
        }

        public Builder setMediaLoadTimeoutMs(int mediaLoadTimeoutMs) {
            return this;
        }

        public Builder setAdEventListener(AdEvent.AdEventListener adEventListener) {
            return this;
        }

        public ImaAdsLoader buildForAdTag(Uri adTagUri) {
            return new ImaAdsLoader();
        }

        public ImaAdsLoader buildForAdsResponse(String adsResponse) {
            return new ImaAdsLoader();
        }
    }
}
