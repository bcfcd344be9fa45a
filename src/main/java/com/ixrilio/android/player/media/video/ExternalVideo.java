/*
 * Video that plays a media URL, optionally with ads described either by a schedule URL or by an
 * in-memory list of AdBreak entries. Each constructor sets at most one of the two ad sources and
 * leaves the other null. Both ad getters may therefore return null, and callers must check each
 * before use.
 */
package com.ixrilio.android.player.media.video;

import androidx.annotation.Keep;

import com.ixrilio.android.player.media.ad.AdBreak;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class ExternalVideo implements Video {
    private final String adScheduleUrl;
    private final ArrayList<AdBreak> adScheduleWaterfall;
    private final String mediaUrl;

    /**
     * No ads: both ad sources stay null.
     */
    public ExternalVideo(String mediaUrl) {
        Intrinsics.checkNotNullParameter(mediaUrl, "mediaUrl");
        this.mediaUrl = mediaUrl;
        this.adScheduleUrl = null;
        this.adScheduleWaterfall = null;
    }

    /**
     * Ads come from a URL here, so the waterfall list stays null.
     */
    public ExternalVideo(String mediaUrl, String adScheduleUrl) {
        Intrinsics.checkNotNullParameter(mediaUrl, "mediaUrl");
        Intrinsics.checkNotNullParameter(adScheduleUrl, "adScheduleUrl");
        this.mediaUrl = mediaUrl;
        this.adScheduleUrl = adScheduleUrl;
        this.adScheduleWaterfall = null;
    }

    /**
     * The list is stored by reference, not copied, so later edits to it are visible through the
     * getter.
     */
    public ExternalVideo(String mediaUrl, ArrayList<AdBreak> adScheduleWaterfall) {
        Intrinsics.checkNotNullParameter(mediaUrl, "mediaUrl");
        Intrinsics.checkNotNullParameter(adScheduleWaterfall, "adScheduleWaterfall");
        this.mediaUrl = mediaUrl;
        this.adScheduleUrl = null;
        this.adScheduleWaterfall = adScheduleWaterfall;
    }

    public final String getAdScheduleUrl() {
        return this.adScheduleUrl;
    }

    public final ArrayList<AdBreak> getAdScheduleWaterfall() {
        return this.adScheduleWaterfall;
    }

    public final String getMediaUrl() {
        return this.mediaUrl;
    }
}
