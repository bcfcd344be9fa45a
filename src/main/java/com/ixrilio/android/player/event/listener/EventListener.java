package com.ixrilio.android.player.event.listener;

import androidx.annotation.Keep;

/**
 * The base type for all event listener types.
 */
@Keep
public interface EventListener {
}
