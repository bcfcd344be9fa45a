package com.ixrilio.android.player.event.listener;

import androidx.annotation.Keep;

import com.ixrilio.android.player.event.PauseEvent;

import org.jetbrains.annotations.NotNull;

/**
 * The listener which gets notified about snapeshot information about {@link Ixrilio}s state change events.
 */
@Keep
public interface OnPauseListener extends EventListener {

    /**
     * The listener that gets called when the player pauses.
     *
     * @param event The snapeshot {@link PauseEvent} emitted by the player.
     */
    void onPause(@NotNull PauseEvent event);
}
