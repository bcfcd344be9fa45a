package com.ixrilio.android.player.event.listener;

import androidx.annotation.Keep;

import com.ixrilio.android.player.event.AdSkipEvent;

import org.jetbrains.annotations.NotNull;

/**
 * The listener which gets notified about snapeshot information about {@link Ixrilio}s advertising type.
 */
@Keep
public interface OnAdSkipListener extends EventListener {

    /**
     * The listener that gets called when the ad's playback got skipped.
     *
     * @param event The snapeshot {@link AdSkipEvent} emitted by the player.
     */
    void onAdSkip(@NotNull AdSkipEvent event);
}
