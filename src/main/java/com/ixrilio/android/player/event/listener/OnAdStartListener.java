package com.ixrilio.android.player.event.listener;

import androidx.annotation.Keep;

import com.ixrilio.android.player.event.AdStartEvent;

import org.jetbrains.annotations.NotNull;

/**
 * The listener which gets notified about snapeshot information about {@link Ixrilio}s advertising type.
 */
@Keep
public interface OnAdStartListener extends EventListener {

    /**
     * The listener that gets called when the ad's playback started.
     *
     * @param event The snapeshot {@link AdStartEvent} emitted by the player.
     */
    void onAdStart(@NotNull AdStartEvent event);
}
