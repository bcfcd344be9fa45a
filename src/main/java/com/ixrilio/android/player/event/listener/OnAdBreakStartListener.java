package com.ixrilio.android.player.event.listener;

import androidx.annotation.Keep;

import com.ixrilio.android.player.event.AdBreakStartEvent;

import org.jetbrains.annotations.NotNull;

/**
 * The listener which gets notified about snapeshot readonly events about {@link Ixrilio}'s advertising type.
 */
@Keep
public interface OnAdBreakStartListener extends EventListener {

    /**
     * The listener that gets called when a ad break begins.
     *
     * @param event The snapeshot {@link AdBreakStartEvent} emitted by the player.
     */
    void onAdBreakStart(@NotNull AdBreakStartEvent event);
}
