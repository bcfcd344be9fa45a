package no.pririno.newsapp.core.navigation;

import app.news.shared.core.navigation.NavigableFragment;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import kotlin.jvm.internal.Intrinsics;

public final class TopLevelOnBackPressedHandler implements LifecycleEventObserver {

    public final Lifecycle lifecycle;

    /**
     * The navigable fragment whose back navigation is handled.
     */
    public final NavigableFragment owner;

    /**
     * The callback that handles hardware and gesture based back navigation requests.
     */
    public final OnBackPressedCallback backCallback;

    public TopLevelOnBackPressedHandler(
        Lifecycle lifecycle,
        NavigableFragment owner
    ) {
        super();

        this.lifecycle = lifecycle;
        this.owner = owner;

        // Starts as false. updateBackCallback recomputes the enabled state after every handled back press
        // and every lifecycle event.
        this.backCallback = new OnBackPressedCallback(false) {
            @Override public void handleOnBackPressed() {
                // A normal back step comes first. Jumping to the start destination happens only
                // when canNavigateBack is false.
                if (owner.canNavigateBack()) {
                    owner.navigateBack();
                } else if (owner.hasStartDestination() && owner.isAwayFromStartDestination()) {
                    owner.navigateToStartDestination();
                }

                updateBackCallback();
            }
        };

        lifecycle.addObserver(this);
    }

    @Override public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(event, "event");

        // On ON_DESTROY this handler is handed to removeObserver, and the final update still runs
        // afterwards.
        if (event == Lifecycle.Event.ON_DESTROY) {
            ((LifecycleRegistry) lifecycle).removeObserver(this);
        }

        updateBackCallback();
    }

    public final void updateBackCallback() {
        // True only while the current state is at or above RESUMED and one of the two branches in handleOnBackPressed() could
        // act. This matches the conditions checked there.
        backCallback.setEnabled(((LifecycleRegistry) lifecycle).getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0 &&
                (owner.canNavigateBack() || owner.hasStartDestination() && owner.isAwayFromStartDestination()));
    }
}
