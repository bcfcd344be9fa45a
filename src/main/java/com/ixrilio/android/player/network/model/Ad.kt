/*
 * Describes one ad entry read by Gson, and exposes its tag as an absolute URL.
 */
package com.ixrilio.android.player.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Ad(val timeoutInMs: Int,
              val time: Long,
              @SerializedName("adTag") private val adTagRaw: String) {

    /**
     * A raw tag that starts with "//" gains the https: scheme, and one already starting with http
     * or https is returned unchanged.
     */
    val adTag: String
        get() = if (adTagRaw.startsWith("http")) adTagRaw else "https:$adTagRaw"

    companion object {
        const val TIME_START = 0L
        const val TIME_END = -1L
    }
}
