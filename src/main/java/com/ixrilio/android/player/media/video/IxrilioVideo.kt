/*
 * Identifies a Video by the pair of its media id and player id.
 */
package com.ixrilio.android.player.media.video

import androidx.annotation.Keep

@Keep
data class IxrilioVideo(val mediaId: String, val playerId: String) : Video
