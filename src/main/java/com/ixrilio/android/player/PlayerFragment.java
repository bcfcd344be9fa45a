package com.ixrilio.android.player;

import androidx.annotation.Keep;

/**
 * A screen part that holds an {@link Ixrilio} player and can switch it to fullscreen when the
 * device is turned to landscape.
 */
@Keep
public interface PlayerFragment {
    /**
     * When true, turning the device to landscape switches the player to fullscreen.
     */
    void setForceFullscreenOnLandscape(boolean value);

    Ixrilio getPlayer();
}
