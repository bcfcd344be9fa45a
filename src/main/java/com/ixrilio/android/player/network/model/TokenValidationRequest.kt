/*
 * Builds a token validation payload that Gson serializes as token_id, rnd and factor, and
 * @JvmOverloads lets Java callers leave out rnd and factor.
 */
package com.ixrilio.android.player.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TokenValidationRequest @JvmOverloads constructor(@SerializedName("token_id") val tokenId: String,
                                  @SerializedName("rnd") val random: String = randomString(),
                                  val factor: Int = 1) {
    private companion object {
        const val RANDOM_LENGTH = 11
        const val ALPHA_NUMERIC_STRING = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

        /**
         * Draws 11 characters independently, so a character may repeat.
         */
        private fun randomString(): String {
            val randomString = StringBuilder()

            repeat(RANDOM_LENGTH) {
                // Math.random() is in [0,1), so the index stays in 0..35, and 0.999 gives 35, the
                // final '9'.
                randomString.append(ALPHA_NUMERIC_STRING[(Math.random() * ALPHA_NUMERIC_STRING.length).toInt()])
            }

            return randomString.toString()
        }
    }
}
