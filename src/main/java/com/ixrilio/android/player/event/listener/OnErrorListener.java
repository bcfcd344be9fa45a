package com.ixrilio.android.player.event.listener;

import androidx.annotation.Keep;

import com.ixrilio.android.player.event.ErrorEvent;

import org.jetbrains.annotations.NotNull;

/**
 * The listener which gets notified about snapeshot information about {@link Ixrilio}s events.
 */
@Keep
public interface OnErrorListener extends EventListener {

    /**
     * The listener that gets called when the player emmitted an error for the underlying playback.
     *
     * @param event The snapeshot {@link ErrorEvent} emitted by the player.
     */
    void onError(@NotNull ErrorEvent event);
}
