/*
 * On create, the activity injects the shared MainNavigator and gives it the fragment manager, a
 * weak reference to the bottom navigation and the LiveData of the selected host. It then adds any
 * missing tab hosts and shows the start tab. Every tab switch goes through showTab, which shows
 * one host and hides the others, records the tab for saving and publishes the host. The reader
 * item opens a dialog and never becomes a tab.
 */
package no.pririno.newsapp.android;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.ref.WeakReference;
import java.util.Collections;

import javax.inject.Inject;

import app.navigation.BottomNavListener;
import app.navigation.MainNavigator;
import app.navigation.ReaderSelectionListener;
import app.news.main.common.util.ReaderAppUtils;
import dagger.android.AndroidInjection;
import no.nyhetsvarsel.sognavis.R;
import no.pririno.newsapp.core.ui.dialog.ListDialogFragment;

/**
 * The app's only activity: the bottom navigation and one NavHostFragment per tab, handed to the
 * MainNavigator that every screen navigates through.
 */
public final class MainActivity extends AppCompatActivity {

    @Inject
    public MainNavigator navigator;

    /**
     * This is handed to the navigator. showTab sets it after each switch, so it holds the host of
     * the visible tab.
     */
    private final MutableLiveData<NavHostFragment> selectedNavHost = new MutableLiveData<>();

    /**
     * Saved in onSaveInstanceState, and used in place of the start tab when the activity is
     * recreated.
     */
    private int selectedTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so navigator is already set when restored
        // fragments are created there.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        navigator.fragmentManager = getSupportFragmentManager();
        // A weak reference, so the singleton navigator does not keep this activity's view alive
        // after the activity is destroyed.
        navigator.bottomNavigationView = new WeakReference<>(bottomNavigationView);
        navigator.selectedNavHost = selectedNavHost;

        // Each tab keeps its own NavHostFragment; a tab graph's own host handles the deep link of
        // a notification that belongs to it.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int tabId : navigator.tabIds) {
            // After recreation the hosts come back from saved state under their tags, so only
            // missing ones are added; adding them again would give a tab two hosts.
            if (getSupportFragmentManager().findFragmentByTag(String.valueOf(tabId)) == null) {
                transaction.add(R.id.nav_host_container, NavHostFragment.create(tabId, navigator.tabArguments.invoke(tabId)), String.valueOf(tabId));
            }
        }
        // commitNow, so that showTab below finds every host by its tag.
        transaction.commitNow();

        // Home opens on start, unless a notification names the tab its article opens in
        Bundle deepLinkExtras = getIntent().getBundleExtra("android-support-nav:controller:deepLinkExtras");
        // For example, extras that hold navigation_start_graph set to an article's tab open that
        // tab; with no extras or no such key, the first of tabIds opens.
        int startTab = deepLinkExtras != null ? deepLinkExtras.getInt("navigation_start_graph", navigator.tabIds.get(0)) : navigator.tabIds.get(0);
        // A saved tab wins over the deep link, so a rotation keeps the tab the user was on.
        if (savedInstanceState != null) {
            startTab = savedInstanceState.getInt("selected_tab");
        }
        // The item is selected before the listener is set, so this neither calls onItemSelected
        // nor logs a selection; showTab does the switch.
        bottomNavigationView.setSelectedItemId(startTab);
        showTab(startTab);
        bottomNavigationView.setOnNavigationItemSelectedListener(this::onItemSelected);
        // A tap on the tab that is already selected goes to BottomNavListener instead of
        // onItemSelected.
        bottomNavigationView.setOnNavigationItemReselectedListener(new BottomNavListener(navigator));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected_tab", selectedTab);
    }

    private boolean onItemSelected(MenuItem item) {
        // Every tap is logged first, including a tap on the reader item.
        navigator.logger.log("USER_SELECTED_SECTION", Collections.singletonMap("section", navigator.toLogSection(item.getItemId()).name()));
        // The eReader item opens the list of reader apps and is never selected itself
        if (item.getItemId() == R.id.navigation_news_reader) {
            ListDialogFragment<ReaderAppUtils.ReaderItem> dialog = new ListDialogFragment<>();
            Bundle arguments = new Bundle();
            arguments.putInt("title", R.string.reader_list_title);
            arguments.putInt("icon", navigator.resources.getTheme().getDialogTheme());
            arguments.putParcelableArray("items", navigator.readerUtils.readers);
            dialog.setArguments(arguments);
            dialog.itemListener = new ReaderSelectionListener(navigator);
            dialog.show(getSupportFragmentManager(), "reader_list_dialog");
            // Returning false leaves the previous tab highlighted.
            return false;
        }
        showTab(item.getItemId());
        return true;
    }

    private void showTab(int tabId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A hidden tab's screens stay started but not resumed, so their back callbacks stand down
        for (int id : navigator.tabIds) {
            // host is never null here, because onCreate adds every tab before the first call.
            Fragment host = fragmentManager.findFragmentByTag(String.valueOf(id));
            if (id == tabId) {
                // The primary navigation fragment receives back presses, so back pops the visible
                // tab's stack.
                transaction.show(host).setPrimaryNavigationFragment(host).setMaxLifecycle(host, Lifecycle.State.RESUMED);
            } else {
                transaction.hide(host).setMaxLifecycle(host, Lifecycle.State.STARTED);
            }
        }
        // Committed at once, so the host published below is already shown and resumed.
        transaction.commitNow();
        selectedTab = tabId;
        selectedNavHost.setValue((NavHostFragment) fragmentManager.findFragmentByTag(String.valueOf(tabId)));
    }
}
