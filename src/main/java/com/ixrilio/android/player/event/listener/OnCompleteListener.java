package com.ixrilio.android.player.event.listener;

import androidx.annotation.Keep;

import com.ixrilio.android.player.event.CompleteEvent;

import org.jetbrains.annotations.NotNull;

/**
 * The listener which gets notified about snapeshot information about {@link Ixrilio}s state change events.
 */
@Keep
public interface OnCompleteListener extends EventListener {

    /**
     * The listener that gets called when the playback completes.
     *
     * @param event The snapeshot {@link CompleteEvent} emitted by the player.
     */
    void onComplete(@NotNull CompleteEvent event);
}
