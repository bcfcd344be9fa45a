/*
 * Contract of two no-argument methods for entering and leaving fullscreen mode.
 */
package com.ixrilio.android.player.fullscreen;

import androidx.annotation.Keep;

@Keep
public interface FullscreenManager {
    void enterFullscreen();

    void exitFullscreen();
}
