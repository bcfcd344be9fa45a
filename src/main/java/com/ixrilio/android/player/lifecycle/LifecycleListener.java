package com.ixrilio.android.player.lifecycle;

import androidx.annotation.Keep;

/**
 * Callback per lifecycle event, as forwarded by IxrilioLifecycleObserver.
 */
@Keep
public interface LifecycleListener {
    void onDestroy();

    void onPause();

    void onResume();

    void onStart();

    void onStop();
}
