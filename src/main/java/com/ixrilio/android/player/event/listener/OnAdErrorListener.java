package com.ixrilio.android.player.event.listener;

import androidx.annotation.Keep;

import com.ixrilio.android.player.event.AdErrorEvent;

import org.jetbrains.annotations.NotNull;

/**
 * The listener which gets notified about snapeshot information about {@link Ixrilio}s advertising type.
 */
@Keep
public interface OnAdErrorListener extends EventListener {

    /**
     * The listener that gets called when an ad error occurred.
     *
     * @param event The snapeshot {@link AdErrorEvent} emitted by the player.
     */
    void onAdError(@NotNull AdErrorEvent event);
}
