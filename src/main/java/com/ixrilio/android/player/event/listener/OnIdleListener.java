package com.ixrilio.android.player.event.listener;

import androidx.annotation.Keep;

import com.ixrilio.android.player.event.IdleEvent;

import org.jetbrains.annotations.NotNull;

/**
 * The listener which gets notified about snapeshot information about {@link Ixrilio}s state change events.
 */
@Keep
public interface OnIdleListener extends EventListener {

    /**
     * The listener that gets called when the player goes idle.
     *
     * @param event The snapeshot {@link IdleEvent} emitted by the player.
     */
    void onIdle(@NotNull IdleEvent event);
}
