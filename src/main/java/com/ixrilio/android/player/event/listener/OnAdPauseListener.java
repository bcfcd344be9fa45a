package com.ixrilio.android.player.event.listener;

import androidx.annotation.Keep;

import com.ixrilio.android.player.event.AdPauseEvent;

import org.jetbrains.annotations.NotNull;

/**
 * The listener which gets notified about snapeshot information about {@link Ixrilio}s advertising type.
 */
@Keep
public interface OnAdPauseListener extends EventListener {

    /**
     * The listener that gets called when the ad's playback paused.
     *
     * @param event The snapeshot {@link AdPauseEvent} emitted by the player.
     */
    void onAdPause(@NotNull AdPauseEvent event);
}
