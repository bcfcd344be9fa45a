/*
 * Robolectric tests that start the real launcher activity inside its application and check how its
 * navigator routes between bottom tabs. They cover one nav host per tab, back handling per tab,
 * URI routing by host, video, push deep links, topics, the reader app and external links. Each
 * test gets a fresh activity from start(). Helpers read the selected host's controller, arguments
 * and web view, and loaded() stands in for the web engine. Work the app posts runs only when a
 * test drains the main looper with idle() or runOneTask().
 */
package app.navigation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.news.main.video.VideoFragment;
import app.news.shared.web.PageWebViewClient;
import app.news.shared.web.WebPageFragmentArgs;
import app.webview.bridge.VideoInterceptBridge;
import com.ixrilio.android.player.IxrilioView;
import com.ixrilio.android.player.event.ErrorEvent;
import com.ixrilio.android.player.event.listener.OnErrorListener;
import no.nyhetsvarsel.sognavis.R;
import no.pririno.newsapp.android.AmediaApplication;
import no.pririno.newsapp.android.MainActivity;

/**
 * The navigator's jobs as the launcher activity wires it, in the whole app (AmediaApplication and
 * its Dagger component).
 */
@RunWith(RobolectricTestRunner.class)
public class MainNavigatorTest {

    /**
     * The home tab's page; tabIdForUri maps its host, and unknown hosts, to the home tab.
     */
    private static final String HOME = "https://www.site1.example/";
    /**
     * The sport tab's page; URLs on this host select the sport tab.
     */
    private static final String SPORT = "https://sport.site1.example/";
    private static final String SPORT_ARTICLE = SPORT + "article/1";
    /**
     * Package name that chooseTheReader expects first in the reader list, and that
     * readerInstalledIsLaunched installs.
     */
    private static final String READER = "no.nyhetsvarsel.sognavis.eavis";

    private MainActivity activity;
    private MainNavigator navigator;
    /**
     * Ids of the first three tabs, read in tabIds order after every start, so they match the
     * activity under test.
     */
    private int home, feed, sport;

    @Before
    public void start() {
        start(new Intent());
    }

    /**
     * setup() creates, starts and resumes the activity with the intent, made explicit for the
     * launcher activity. The looper is then drained so the start tab's fragments exist before the
     * navigator and tab ids are read.
     */
    private void start(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent.setClassName("no.nyhetsvarsel.sognavis", MainActivity.class.getName()));
        activity = controller.setup().get();
        idle();
        navigator = activity.navigator;
        home = navigator.tabIds.get(0);
        feed = navigator.tabIds.get(1);
        sport = navigator.tabIds.get(2);
    }

    /**
     * Runs the main looper's pending tasks; fragment transactions and navigation that the app
     * posts take effect only here.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private BottomNavigationView bottomNavigation() {
        return activity.findViewById(R.id.bottom_navigation);
    }

    private NavController selectedNavController() {
        return navigator.selectedNavHost.getValue().getNavController();
    }

    private Bundle currentArguments() {
        return selectedNavController().getCurrentBackStackEntry().getArguments();
    }

    /**
     * The page on top of the selected tab's stack is its host's primary navigation fragment;
     * requireView throws if that fragment has no view yet.
     */
    private WebView currentWebView() {
        return navigator.selectedNavHost.getValue().getChildFragmentManager()
                .getPrimaryNavigationFragment().requireView().findViewById(R.id.webView);
    }

    /** Plays the web engine: the last URL asked for has loaded. */
    private String loaded(WebView webView) {
        String url = shadowOf(webView).getLastLoadedUrl();
        // The shadow history entry lets later getUrl and back calls behave as if the page had
        // really been visited.
        shadowOf(webView).pushEntryToHistory(url);
        PageWebViewClient client = (PageWebViewClient) shadowOf(webView).getWebViewClient();
        // The client hears of the history entry and then of the finished load, so both callbacks
        // run with the same URL.
        client.doUpdateVisitedHistory(webView, url, false);
        client.onPageFinished(webView, url);
        return url;
    }

    @Test
    public void startBuildsTheAppAndOpensHomeWithOneHostPerTab() {
        AmediaApplication application = (AmediaApplication) activity.getApplication();
        // A set push registration service shows the application's component has injected the
        // application.
        assertNotNull(application.firebasePushRegistrationService);
        assertSame(activity.getSupportFragmentManager(), navigator.fragmentManager);
        assertSame(bottomNavigation(), navigator.bottomNavigationView.get());
        // Four menu items: the three host tabs plus the reader item that chooseTheReader selects.
        assertEquals(4, bottomNavigation().getMenu().size());
        assertEquals(home, bottomNavigation().getSelectedItemId());
        NavController homeController = selectedNavController();
        assertEquals(home, homeController.getGraph().getId());
        assertEquals(R.id.navigation_home, homeController.getCurrentDestination().getId());
        // The home start destination receives the home URL and pull-to-refresh as arguments.
        assertEquals(HOME, currentArguments().getString("url"));
        assertTrue(currentArguments().getBoolean("shouldEnablePullToRefresh"));
        // Feed has its own host, so selecting it shows that host's start destination.
        bottomNavigation().setSelectedItemId(feed);
        assertEquals(R.id.navigation_feed, selectedNavController().getCurrentDestination().getId());
    }

    @Test
    public void reselectingATabPopsToItsStart() {
        selectedNavController().navigate(R.id.nav_graph_web_page, new WebPageFragmentArgs(SPORT_ARTICLE).toBundle());
        idle();
        // Home is already selected, so this is a reselection, which drops the pushed page.
        bottomNavigation().setSelectedItemId(home);
        assertEquals(R.id.navigation_home, selectedNavController().getCurrentDestination().getId());
    }

    @Test
    public void backStaysWithTheSelectedTab() {
        WebView homeWebView = currentWebView();
        shadowOf(homeWebView).pushEntryToHistory(HOME);
        // Two history entries and a history update let home's page go back inside its web view.
        shadowOf(homeWebView).pushEntryToHistory(HOME + "next");
        ((PageWebViewClient) shadowOf(homeWebView).getWebViewClient()).doUpdateVisitedHistory(homeWebView, HOME + "next", false);
        bottomNavigation().setSelectedItemId(sport);
        // Sport has no web history, so while it is shown no back callback is enabled; going back
        // to home turns home's callback on again.
        assertFalse(activity.getOnBackPressedDispatcher().hasEnabledCallbacks());
        bottomNavigation().setSelectedItemId(home);
        assertTrue(activity.getOnBackPressedDispatcher().hasEnabledCallbacks());
    }

    @Test
    public void openUriInFeedPushesAWebPage() {
        bottomNavigation().setSelectedItemId(feed);
        // Although the URL's host belongs to sport, from feed openUri stays on feed and pushes a
        // web page with the URL.
        navigator.openUri(Uri.parse(SPORT_ARTICLE));
        assertEquals(feed, bottomNavigation().getSelectedItemId());
        assertEquals(R.id.nav_graph_web_page, selectedNavController().getCurrentDestination().getId());
        assertEquals(SPORT_ARTICLE, currentArguments().getString("url"));
    }

    @Test
    public void openUriElsewhereLoadsInTheWebViewOfTheTabByHost() {
        // From home, the same URL switches to sport by host and loads in that tab's existing web
        // view instead of pushing a page.
        navigator.openUri(Uri.parse(SPORT_ARTICLE));
        assertEquals(sport, bottomNavigation().getSelectedItemId());
        assertEquals(SPORT_ARTICLE, shadowOf(currentWebView()).getLastLoadedUrl());
    }

    @Test
    public void tabByHost() {
        assertEquals(home, navigator.tabIdForUri(Uri.parse(HOME + "a")));
        assertEquals(sport, navigator.tabIdForUri(Uri.parse(SPORT_ARTICLE)));
        // A host that matches no tab falls back to home.
        assertEquals(home, navigator.tabIdForUri(Uri.parse("https://elsewhere.example/")));
    }

    @Test
    public void openVideoUriOpensTheVideoScreenUnlessItIsTheHomePage() {
        // The home URL itself is left alone, so the home start destination stays on top.
        navigator.openVideoUri(Uri.parse(HOME));
        assertEquals(R.id.navigation_home, selectedNavController().getCurrentDestination().getId());
        // Any other URL selects its host's tab and opens the video destination, with the URL as
        // both video_url and media_type.
        navigator.openVideoUri(Uri.parse(SPORT_ARTICLE));
        assertEquals(sport, bottomNavigation().getSelectedItemId());
        assertEquals(R.id.navigation_video, selectedNavController().getCurrentDestination().getId());
        assertEquals(SPORT_ARTICLE, currentArguments().getString("video_url"));
        assertEquals(SPORT_ARTICLE, currentArguments().getString("media_type"));
    }

    private IxrilioView videoPlayer() {
        Fragment page = navigator.selectedNavHost.getValue().getChildFragmentManager().getPrimaryNavigationFragment();
        // Null until the top fragment of the selected host is the video fragment with a view; that
        // view is the player itself.
        return page instanceof VideoFragment && page.getView() != null ? (IxrilioView) page.getView() : null;
    }

    @Test
    public void pageScriptOffTheMainThreadOpensTheVideoScreenThatStopsAtTheLicenceCheck() throws InterruptedException {
        // Page scripts call in on the WebView's script thread
        Thread script = new Thread(() -> new VideoInterceptBridge(navigator).onVideoIntercepted(SPORT_ARTICLE));
        // join makes sure the bridge call from the other thread has finished before the loop
        // drives the main looper.
        script.start();
        script.join();
        // Up to the video screen, then its player's listener hears the manifest's missing token
        for (int task = 0; videoPlayer() == null; task++) {
            // Caps the wait at 100 tasks, so a video screen that never appears fails the test
            // instead of hanging it.
            assertTrue(task < 100);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        List<ErrorEvent> errors = new ArrayList<>();
        // The listener is attached once the view exists but before idle(), so it catches the error
        // raised by the remaining tasks.
        videoPlayer().addEventListener((OnErrorListener) errors::add);
        idle();
        assertEquals(sport, bottomNavigation().getSelectedItemId());
        assertEquals(SPORT_ARTICLE, currentArguments().getString("video_url"));
        // The first error carries the app's access token message.
        assertEquals(activity.getString(R.string.ixrilio_error_access_token), errors.get(0).getLocalizedMessage());
    }

    private Intent articleIntent(boolean notificationTab) {
        // The flag default is set before the pending intent is built, because the deep link's
        // start graph depends on it.
        navigator.remoteConfig.config.setDefaultsAsync(Collections.singletonMap("is_tab_varslingssenteret_enabled", (Object) notificationTab));
        PendingIntent pendingIntent = navigator.createArticlePendingIntent(null, SPORT_ARTICLE, Collections.singletonMap("source", "push"));
        // The intent the pending intent wraps, which the tests start the activity with.
        return shadowOf(pendingIntent).getSavedIntents()[0];
    }

    @Test
    public void articlePendingIntentShowsTheArticleOnTheTabOfItsHostAndLogsTheOpeningOnce() {
        Intent intent = articleIntent(false);
        // The nav deep link extras name sport as the start graph and carry the tab's own page as
        // the only entry in urls.
        Bundle extras = intent.getBundleExtra("android-support-nav:controller:deepLinkExtras");
        assertEquals(sport, extras.getInt("navigation_start_graph"));
        assertArrayEquals(new String[]{SPORT}, extras.getStringArray("urls"));
        // Replaces the activity from @Before with one started from the deep link.
        start(intent);
        assertEquals(sport, bottomNavigation().getSelectedItemId());
        // The tab's page loads first, then the article on top of it
        WebView page = currentWebView();
        assertEquals(SPORT, loaded(page));
        assertEquals(SPORT_ARTICLE, loaded(page));
        // The first back stays inside the web view and returns from the article to the tab's page.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(SPORT, page.getUrl());
        // Back again: the tab's start destination, its own page without the article
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(R.id.navigation_sport, selectedNavController().getCurrentDestination().getId());
        assertEquals(SPORT, loaded(currentWebView()));
        assertEquals(SPORT, shadowOf(currentWebView()).getLastLoadedUrl());
        // Exactly one opening is logged with the push source, even after two activity starts and
        // three page loads.
        assertEquals(1, ShadowLog.getLogsForTag("AnalyticsLogger").stream().filter(l -> l.msg.startsWith("READER_OPENED_ARTICLE_FROM_PUSH_NOTIFICATION {source=push")).count());
    }

    @Test
    public void articlePendingIntentOpensTheFeedWhenTheNotificationTabIsOn() {
        Intent intent = articleIntent(true);
        // With the flag on, the start graph is feed and no tab page URL is given.
        assertEquals(feed, intent.getBundleExtra("android-support-nav:controller:deepLinkExtras").getInt("navigation_start_graph"));
        assertNull(intent.getBundleExtra("android-support-nav:controller:deepLinkExtras").getStringArray("urls"));
        start(intent);
        assertEquals(feed, bottomNavigation().getSelectedItemId());
        // The article is then pushed as a web page on feed.
        assertEquals(R.id.nav_graph_web_page, selectedNavController().getCurrentDestination().getId());
        assertEquals(SPORT_ARTICLE, shadowOf(currentWebView()).getLastLoadedUrl());
    }

    @Test
    public void openTopicAndTopicsSettingsGoToTheFeedTab() {
        // Even from home, each call switches to feed and pushes its destination; the topic id
        // travels as topic_id.
        navigator.openTopic("42");
        assertEquals(feed, bottomNavigation().getSelectedItemId());
        assertEquals(R.id.nav_graph_topic, selectedNavController().getCurrentDestination().getId());
        assertEquals("42", currentArguments().getString("topic_id"));
        bottomNavigation().setSelectedItemId(home);
        navigator.openTopicsSettings();
        assertEquals(feed, bottomNavigation().getSelectedItemId());
        assertEquals(R.id.nav_graph_topics_settings, selectedNavController().getCurrentDestination().getId());
    }

    private void chooseTheReader() {
        // Selecting the reader item shows a list dialog instead of switching tabs; the test picks
        // its first entry.
        bottomNavigation().setSelectedItemId(R.id.navigation_news_reader);
        idle();
        DialogFragment list = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("reader_list_dialog");
        ListView listView = ((AlertDialog) list.getDialog()).getListView();
        assertEquals(READER, ((app.news.main.common.util.ReaderAppUtils.ReaderItem) listView.getItemAtPosition(0)).packageName);
        listView.performItemClick(null, 0, 0);
        idle();
    }

    @Test
    public void readerNotInstalledOffersTheStore() {
        // With checkActivities on, starting an intent that nothing resolves throws, so neither the
        // reader nor the store can be opened.
        shadowOf(activity.getApplication()).checkActivities(true);
        chooseTheReader();
        // The reader item does not stay selected after the choice.
        assertNotEquals(R.id.navigation_news_reader, bottomNavigation().getSelectedItemId());
        DialogFragment info = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("install_info_dialog");
        ((AlertDialog) info.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The failed store launch shows a toast and logs an error.
        assertEquals(activity.getString(R.string.google_play_not_installed), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("AnalyticsLogger").stream().anyMatch(l -> l.msg.startsWith("ERROR_GOOGLE_PLAY_NOT_INSTALLED")));
    }

    @Test
    public void readerInstalledIsLaunched() {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = READER;
        // Registering the package and a launcher activity lets the package manager resolve the
        // reader's launch intent.
        shadowOf(activity.getPackageManager()).installPackage(packageInfo);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = READER;
        launcher.activityInfo.name = READER + ".Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(READER), launcher);
        chooseTheReader();
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(new ComponentName(READER, READER + ".Main"), started.getComponent());
        // With the reader installed, no install info dialog is shown.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("install_info_dialog"));
    }

    @Test
    public void externalLinkToolbarAndSectionLog() {
        Uri link = Uri.parse("https://elsewhere.example/");
        navigator.openExternalLink(activity, link);
        assertEquals(link, shadowOf(activity.getApplication()).getNextStartedActivity().getData());
        // With a null activity, the started intent must carry FLAG_ACTIVITY_NEW_TASK.
        navigator.openExternalLink(null, link);
        assertTrue((shadowOf(activity.getApplication()).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Toolbar toolbar = new Toolbar(activity);
        navigator.setupWithToolbar(toolbar);
        // There is no up icon while the selected host is at its start destination.
        assertNull(toolbar.getNavigationIcon());
        selectedNavController().navigate(R.id.nav_graph_web_page, new WebPageFragmentArgs(SPORT_ARTICLE).toBundle());
        // Pushing a page gives the toolbar an up icon.
        assertNotNull(toolbar.getNavigationIcon());

        bottomNavigation().setSelectedItemId(feed);
        // Selecting feed logs the section at info level under the name of Section.MyFeed.
        assertTrue(ShadowLog.getLogsForTag("AnalyticsLogger").stream().anyMatch(l -> l.type == Log.INFO && l.msg.equals("USER_SELECTED_SECTION {section=MyFeed}")));
    }
}
