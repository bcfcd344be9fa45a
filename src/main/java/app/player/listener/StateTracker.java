package app.player.listener;

import com.ixrilio.android.player.Ixrilio;

public final class StateTracker {
    public final Ixrilio.StateListener listener;
    public Ixrilio.a state;

    public StateTracker(Ixrilio.StateListener stateListener) {
        this.listener = stateListener;
        this.state = Ixrilio.a.IDLE;
    }

    /**
     * The listener always sees the previous and the new state, even when they are equal.
     */
    public final void setState(Ixrilio.a newState) {
        Ixrilio.a oldState = this.state;
        this.state = newState;
        listener.onStateChanged(oldState, newState);
    }
}
