package com.ixrilio.android.player.event.listener;

import androidx.annotation.Keep;

import com.ixrilio.android.player.event.AdCompleteEvent;

import org.jetbrains.annotations.NotNull;

/**
 * The listener which gets notified about snapeshot readonly events about {@link Ixrilio}'s advertising type.
 */
@Keep
public interface OnAdCompleteListener extends EventListener {

    /**
     * The event that offers snapeshot information about {@link Ixrilio}'s when the ad's playback has completed.
     *
     * @param event The snapeshot {@link AdCompleteEvent} emitted by the player.
     */
    void onAdComplete(@NotNull AdCompleteEvent event);
}
