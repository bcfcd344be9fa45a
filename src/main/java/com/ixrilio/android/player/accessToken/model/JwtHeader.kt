/*
 * Holds the key id, type and algorithm fields of a JWT header.
 */
package com.ixrilio.android.player.accessToken.model

import androidx.annotation.Keep

@Keep
data class JwtHeader(
    val kid: String,
    val typ: String,
    val alg: String
)
