package com.ixrilio.android.player.event.listener;

import androidx.annotation.Keep;

import com.ixrilio.android.player.event.AdResumeEvent;

import org.jetbrains.annotations.NotNull;

/**
 * The listener which gets notified about snapeshot information about {@link Ixrilio}s advertising type.
 */
@Keep
public interface OnAdResumeListener extends EventListener {

    /**
     * The listener that gets called when the ad's playback got unpaused and resume again.
     *
     * @param event The snapeshot {@link AdResumeEvent} emitted by the player.
     */
    void onAdResume(@NotNull AdResumeEvent event);
}
