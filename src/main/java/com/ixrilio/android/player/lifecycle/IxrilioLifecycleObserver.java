/*
 * Forwards androidx Lifecycle events to one process-wide LifecycleListener. The singleton INSTANCE
 * is attached to a Lifecycle through registerLifecycle. Each annotated handler relays its event to
 * whichever listener registerListener last stored in a static field. Until a listener is stored,
 * events are dropped silently, so the two registrations can happen in either order.
 */
package com.ixrilio.android.player.lifecycle;

import androidx.annotation.Keep;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.OnLifecycleEvent;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class IxrilioLifecycleObserver implements LifecycleObserver {
    public static final IxrilioLifecycleObserver INSTANCE;
    /**
     * Shared by every lifecycle this singleton observes; a later registerListener replaces the
     * earlier listener.
     */
    private static LifecycleListener lifecycleListener;

    static {
        IxrilioLifecycleObserver ixrilioLifecycleObserver = new IxrilioLifecycleObserver();
        INSTANCE = ixrilioLifecycleObserver;
        lifecycleListener = null;
    }

    private IxrilioLifecycleObserver() {
    }

    public final void registerLifecycle(Lifecycle lifecycle) {
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
        ((LifecycleRegistry) lifecycle).removeObserver(this);
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy$ixrilio_core_release() {
        // Read into a local once, so the null check and the call use the same listener even if
        // registerListener swaps it in between.
        LifecycleListener listener = lifecycleListener;
        if (listener != null) {
            listener.onDestroy();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPause$ixrilio_core_release() {
        LifecycleListener listener = lifecycleListener;
        if (listener != null) {
            listener.onPause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onResume$ixrilio_core_release() {
        LifecycleListener listener = lifecycleListener;
        if (listener != null) {
            listener.onResume();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart$ixrilio_core_release() {
        LifecycleListener listener = lifecycleListener;
        if (listener != null) {
            listener.onStart();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onStop$ixrilio_core_release() {
        LifecycleListener listener = lifecycleListener;
        if (listener != null) {
            listener.onStop();
        }
    }

    /**
     * Null is rejected, so once set the listener can be replaced but never cleared.
     */
    public static void registerListener(LifecycleListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        lifecycleListener = listener;
    }
}
