/*
 * Tracks the current playback state, starting at IDLE, and reports every transition to one
 * listener with the old and new values.
 */
package app.player.listener;

import com.ixrilio.android.player.Ixrilio;

public final class StateTracker {
    public final Ixrilio.StateListener listener;
    public Ixrilio.PlaybackState state;

    public StateTracker(Ixrilio.StateListener stateListener) {
        this.listener = stateListener;
        this.state = Ixrilio.PlaybackState.IDLE;
    }

    public final void setState(Ixrilio.PlaybackState newState) {
        Ixrilio.PlaybackState oldState = this.state;
        // The listener is called even when the new state equals the old one.
        this.state = newState;
        listener.onStateChanged(oldState, newState);
    }
}
