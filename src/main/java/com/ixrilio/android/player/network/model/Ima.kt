/*
 * Wraps the nullable list of Ad entries for the IMA ad configuration.
 */
package com.ixrilio.android.player.network.model

import androidx.annotation.Keep

@Keep
data class Ima(val ads: ArrayList<Ad>?)
