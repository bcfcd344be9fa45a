package com.ixrilio.android.player.event.listener;

import androidx.annotation.Keep;

import com.ixrilio.android.player.event.AdClickEvent;

import org.jetbrains.annotations.NotNull;

/**
 * The listener which gets notified about snapeshot readonly events about {@link Ixrilio}'s advertising type.
 */
@Keep
public interface OnAdClickListener extends EventListener {

    /**
     * The event that offers snapeshot information about {@link Ixrilio}'s when a ad was clicked.
     *
     * @param event The snapeshot {@link AdClickEvent} emitted by the player.
     */
    void onAdClick(@NotNull AdClickEvent event);
}
