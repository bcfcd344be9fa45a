/*
 * Handles a second tap on an already selected bottom navigation tab by acting on that tab's
 * navigation host, which it reads from the shared MainNavigator. The news reader item is ignored.
 * On any other tab, the first step is to unwind the tab's back stack to its start destination.
 * Only when the tab is already at its start destination does the tap go to the visible fragment,
 * as scroll to top, refresh or a plain reselect notice.
 */
package app.navigation;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.news.shared.core.navigation.NavigableFragment;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

import no.nyhetsvarsel.sognavis.R;

/**
 * Holds no state of its own and reads the navigator's selected host on each tap, so it always acts
 * on the tab that is currently shown.
 */
public final class BottomNavListener implements BottomNavigationView.OnNavigationItemReselectedListener {
    public final MainNavigator navigator;

    @Override // com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemReselectedListener
    public final void onNavigationItemReselected(MenuItem menuItem) {
        Fragment currentFragment;
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // A reselected news reader item falls through and does nothing.
        if (menuItem.getItemId() != R.id.navigation_news_reader) {
            LiveData<NavHostFragment> liveData = this.navigator.selectedNavHost;
            if (liveData != null) {
                NavHostFragment d = liveData.getValue();
                // Fails if the selected host has no value yet, because the tab must have a host
                // once it can be reselected.
                Intrinsics.checkNotNull(d);
                Intrinsics.checkNotNullExpressionValue(d, "selectedNavHostFragment.value!!");
                NavHostFragment navHostFragment = d;
                NavController navController = navHostFragment.getNavController();
                Intrinsics.checkNotNullExpressionValue(navController, "navHostFragment.navController");
                // The first navigateUp tells whether anything is above the start destination, and
                // the loop pops the rest, so a tab three screens deep needs three calls to return
                // to its root.
                if (navController.navigateUp()) {
                    while (navController.navigateUp()) {
                    }
                    return;
                }
                FragmentManager childFragmentManager = navHostFragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "navHostFragment.childFragmentManager");
                if (childFragmentManager != null) {
                    currentFragment = childFragmentManager.getPrimaryNavigationFragment();
                } else {
                    currentFragment = null;
                }
                // Fragments that do not implement NavigableFragment ignore the reselect.
                if (currentFragment instanceof NavigableFragment) {
                    NavigableFragment navigableFragment = (NavigableFragment) currentFragment;
                    // The order is a priority: scrolling wins over refresh, and refresh wins over
                    // the generic callback, so exactly one action runs per tap.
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
                // Reached when the navigator's selectedNavHost was never assigned.
                Intrinsics.throwUninitializedPropertyAccessException("selectedNavHostFragment");
                throw null;
            }
        }
    }

    public BottomNavListener(MainNavigator mainNavigator) {
        this.navigator = mainNavigator;
    }
}
