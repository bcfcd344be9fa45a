/*
 * Empty marker interface implemented by media types such as ExternalVideo.
 */
package com.ixrilio.android.player.media.video;

import androidx.annotation.Keep;

@Keep
public interface Video {
}
