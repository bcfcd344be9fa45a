package com.ixrilio.android.player.network.model

import androidx.annotation.Keep
import com.google.android.exoplayer2.util.Util

@Keep
data class Config(val ima: Ima?, val ads: Boolean, private val src: ArrayList<String>?) {

    /**
     * Returns null when there are no sources; an empty list also yields null.
     */
    fun getMediaUrl(): String? {
        // Prefer the first source whose inferred content type is 2, else fall back to the first source
        src?.forEach { url ->
            if (Util.inferContentType(url) == 2) {
                return url
            }
        }
        return src?.getOrNull(0)
    }
}
