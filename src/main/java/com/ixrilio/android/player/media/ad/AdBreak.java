/*
 * Describes an ad break in one of two forms: a single ad tag placed before or after the content by
 * Roll, or a list of ad tags at a numeric offset. Whichever constructor is used, exactly one of
 * roll and offset is non-null.
 */
package com.ixrilio.android.player.media.ad;

import androidx.annotation.Keep;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class AdBreak {
    private final ArrayList<String> adTags;
    private final Roll roll;

    public enum Roll {
        PRE,
        POST
    }

    private final Long offset;

    public AdBreak(String adTag, Roll roll) {
        Intrinsics.checkNotNullParameter(adTag, "adTag");
        Intrinsics.checkNotNullParameter(roll, "roll");
        // The single tag goes into a new list, so both forms expose the same list type.
        this.adTags = CollectionsKt.arrayListOf(adTag);
        this.roll = roll;
        this.offset = null;
    }

    public AdBreak(ArrayList<String> adTags, long offset) {
        Intrinsics.checkNotNullParameter(adTags, "adTags");
        // Stored by reference, so later changes to the caller's list show through getAdTags.
        this.adTags = adTags;
        this.roll = null;
        this.offset = Long.valueOf(offset);
    }

    public final ArrayList<String> getAdTags() {
        return this.adTags;
    }

    public final Long getOffset() {
        return this.offset;
    }

    public final Roll getRoll() {
        return this.roll;
    }
}
