package com.ixrilio.android.player.event.listener;

import androidx.annotation.Keep;

import com.ixrilio.android.player.event.AdBreakCompleteEvent;

import org.jetbrains.annotations.NotNull;

/**
 * The listener which gets notified about snapeshot readonly events about {@link Ixrilio}'s advertising type.
 */
@Keep
public interface OnAdBreakCompleteListener extends EventListener {

    /**
     * The event that offers snapeshot information about {@link Ixrilio}'s when a ad break has completed playback.
     *
     * @param event The snapeshot {@link AdBreakCompleteEvent} emitted by the player.
     */
    void onAdBreakComplete(@NotNull AdBreakCompleteEvent event);
}
