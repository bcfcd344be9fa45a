package com.ixrilio.android.player.event.listener;

import androidx.annotation.Keep;

import com.ixrilio.android.player.event.BufferEvent;

import org.jetbrains.annotations.NotNull;

/**
 * The listener which gets notified about snapeshot information about {@link Ixrilio}s state change events.
 */
@Keep
public interface OnBufferListener extends EventListener {

    /**
     * The listener that gets called when the player starts buffering.
     *
     * @param event The snapeshot {@link BufferEvent} emitted by the player.
     */
    void onBuffer(@NotNull BufferEvent event);
}
