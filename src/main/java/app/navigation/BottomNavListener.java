package app.navigation;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.news.main.common.ui.NavigableFragment;

import h.m.b.p_2;

import no.nyhetsvarsel.sognavis.R;

public final class BottomNavListener implements BottomNavigationView.a {
    public final MainNavigator navigator;

    @Override // com.google.android.material.bottomnavigation.BottomNavigationView.a
    public final void a(MenuItem menuItem) {
        Fragment currentFragment;
        n.p.c.i_2.e(menuItem, "item");
        if (menuItem.getItemId() != R.id.navigation_news_reader) {
            LiveData<NavHostFragment> liveData = this.navigator.selectedNavHost;
            if (liveData != null) {
                NavHostFragment d = liveData.d();
                n.p.c.i_2.c(d);
                n.p.c.i_2.d(d, "selectedNavHostFragment.value!!");
                NavHostFragment navHostFragment = d;
                NavController navController = navHostFragment.j();
                n.p.c.i_2.d(navController, "navHostFragment.navController");
                // The first pop tells whether anything was on the stack. The empty loop then pops
                // down to the graph's start destination.
                if (navController.g()) {
                    while (navController.g()) {
                    }
                    return;
                }
                p_2 childFragmentManager = navHostFragment.getChildFragmentManager();
                n.p.c.i_2.d(childFragmentManager, "navHostFragment.childFragmentManager");
                if (childFragmentManager != null) {
                    currentFragment = childFragmentManager.q;
                } else {
                    currentFragment = null;
                }
                // When the tab is already at its root, the first action that applies runs, in this
                // order: scroll to top, then refresh, then the fragment's own reselect handling.
                // Fragments that are not NavigableFragment ignore reselection.
                if (currentFragment instanceof NavigableFragment) {
                    NavigableFragment navigableFragment = (NavigableFragment) currentFragment;
                    if (navigableFragment.canScrollToTop()) {
                        navigableFragment.scrollToTop();
                        return;
                    } else if (navigableFragment.canRefresh()) {
                        navigableFragment.refresh();
                        return;
                    } else {
                        navigableFragment.onTabReselected();
                        return;
                    }
                } else {
                    return;
                }
            } else {
                // Reselecting a tab before selectedNavHost is assigned throws.
                n.p.c.i_2.j("selectedNavHostFragment");
                throw null;
            }
        }
    }

    public BottomNavListener(MainNavigator mainNavigator) {
        this.navigator = mainNavigator;
    }
}
