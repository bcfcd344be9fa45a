package no.pririno.newsapp.core.navigation;

import lib.news.app.core.navigation.NavigableFragment;

import h.a.b;
import h.p.g_2;
import h.p.k_2;
import h.p.m_2;
import h.p.n_2;

import n.p.c.i_2;

public final class TopLevelOnBackPressedHandler implements k_2 {

    public final g_2 lifecycle;

    /**
     * The navigable fragment whose back navigation is handled.
     */
    public final NavigableFragment owner;

    /**
     * The callback that handles hardware and gesture based back navigation requests.
     */
    public final b backCallback;

    public TopLevelOnBackPressedHandler(
        g_2 lifecycle,
        NavigableFragment owner
    ) {
        super();

        this.lifecycle = lifecycle;
        this.owner = owner;

        // Starts as false. updateBackCallback recomputes field a after every handled back press
        // and every lifecycle event.
        this.backCallback = new b(false) {
            @Override public void a() {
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

        lifecycle.a(this);
    }

    @Override public void d(m_2 source, g_2.a event) {
        i_2.e(source, "source");
        i_2.e(event, "event");

        // On ON_DESTROY this handler is handed to b_3.g, and the final update still runs
        // afterwards.
        if (event == g_2.a.ON_DESTROY) {
            ((n_2) lifecycle).b_3.g(this);
        }

        updateBackCallback();
    }

    public final void updateBackCallback() {
        // True only while state c is at or above RESUMED and one of the two branches in a() could
        // act. This matches the conditions checked there.
        backCallback.a = ((n_2) lifecycle).c.compareTo(g_2.b.RESUMED) >= 0 &&
                (owner.canNavigateBack() || owner.hasStartDestination() && owner.isAwayFromStartDestination());
    }
}
