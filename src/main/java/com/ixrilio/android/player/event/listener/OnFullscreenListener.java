package com.ixrilio.android.player.event.listener;

import androidx.annotation.Keep;

import com.ixrilio.android.player.event.FullscreenEvent;

import org.jetbrains.annotations.NotNull;

/**
 * The listener which gets notified about snapeshot information about {@link Ixrilio}s events.
 */
@Keep
public interface OnFullscreenListener extends EventListener {

    /**
     * The listener that gets called when the player enters or leaves fullscreen.
     *
     * @param event The snapeshot {@link FullscreenEvent} emitted by the player.
     */
    void onFullscreen(@NotNull FullscreenEvent event);
}
