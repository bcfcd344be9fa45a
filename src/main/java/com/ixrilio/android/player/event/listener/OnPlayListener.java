package com.ixrilio.android.player.event.listener;

import androidx.annotation.Keep;

import com.ixrilio.android.player.event.PlayEvent;

import org.jetbrains.annotations.NotNull;

/**
 * The listener which gets notified about snapeshot information about {@link Ixrilio}s state change events.
 */
@Keep
public interface OnPlayListener extends EventListener {

    /**
     * The listener that gets called when the player starts playing.
     *
     * @param event The snapeshot {@link PlayEvent} emitted by the player.
     */
    void onPlay(@NotNull PlayEvent event);
}
