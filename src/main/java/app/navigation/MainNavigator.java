/*
 * Routes in-app navigation across the three bottom tabs (home, feed, sport), each backed by its
 * own navigation graph. Callers assign bottomNavigationView, selectedNavHost and fragmentManager
 * after construction. The public methods first pick a tab, either from a URI's host through
 * tabIdForUri or by forcing the feed tab. They then select that tab in the bottom bar and navigate
 * inside whichever host selectedNavHost then holds. The same graph ids double as bottom bar item
 * ids and as deep link graphs, so createArticlePendingIntent can build notification intents that
 * reopen a tab on a web page destination. External links and reader apps are launched by intent,
 * and a missing target is handled with a log entry or an install dialog.
 */
package app.navigation;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.navigation.NavController;
import androidx.navigation.NavDeepLinkBuilder;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.news.main.common.ui.ArticleNavigator;
import app.news.main.common.util.ReaderAppUtils;
import app.news.main.common.util.UriUtils;
import app.news.main.config.RemoteConfig;
import app.news.main.resources.ResourceProvider;
import soldator.ui.TopicFeedFragmentArgs;
import app.news.main.video.VideoArgs;
import app.news.shared.web.WebPageFragmentArgs;
import app.logging.AnalyticsLogger;

import androidx.core.app.TaskStackBuilder;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import no.pririno.newsapp.api.logging.LogExtras;
import no.pririno.newsapp.core.ui.dialog.InfoDialogFragment;
import no.pririno.newsapp.webpage.WebPageFragment;
import no.nyhetsvarsel.sognavis.R;

public final class MainNavigator implements ArticleNavigator {

    public static final Companion Companion = new Companion(null);

    /**
     * Used only to show the reader install dialog, so it must be set before launchReaderApp runs
     * for an uninstalled package.
     */
    public FragmentManager fragmentManager;

    /**
     * A weak reference, so a collected view makes selection calls quietly do nothing. A reference
     * that was never assigned throws instead.
     */
    public WeakReference<BottomNavigationView> bottomNavigationView;
    /**
     * The navigation host of the visible tab, read at the moment each call navigates.
     */
    public LiveData<NavHostFragment> selectedNavHost;

    /**
     * Index 0 is home, 1 is feed and 2 is sport, and every lookup in this class depends on that
     * order.
     */
    public final List<Integer> tabIds;

    public int pendingTabId;
    
    public final ResourceProvider resources;
    public final RemoteConfig remoteConfig;
    public final ReaderAppUtils readerUtils;
    public final Context appContext;
    public final UriUtils uriUtils;
    public final AnalyticsLogger logger;

    /**
     * Start arguments for a tab's web page root. Home and sport get their fixed URLs and feed gets
     * none. Any id outside tabIds also maps to null.
     */
    public final Function1<Integer, Bundle> tabArguments;

    public MainNavigator(Context context,
                         ResourceProvider resources,
                         RemoteConfig remoteConfig,
                         ReaderAppUtils readerUtils,
                         UriUtils uriUtils,
                         AnalyticsLogger logger) {
        appContext = context;

        this.resources = resources;
        this.remoteConfig = remoteConfig;
        this.readerUtils = readerUtils;
        this.uriUtils = uriUtils;
        this.logger = logger;
        Integer[] tabGraphs = {R.xml.nav_graph_home, R.xml.nav_graph_feed, R.xml.nav_graph_sport};
        tabIds = kotlin.collections.ArraysKt.asList(tabGraphs);
        // Matching compares int values from the list, so an id equal to no tab, such as a menu
        // item id, yields null.
        tabArguments = new Function1<Integer, Bundle>() {
            @Override
            public Bundle invoke(Integer id) {
                Bundle arguments;
                int intValue = ((Number) id).intValue();
                MainNavigator mainNavigator = MainNavigator.this;
                if (intValue == mainNavigator.tabIds.get(0).intValue()) {
                    arguments = new WebPageFragmentArgs(MainNavigator.this.uriUtils.homeUrl, null, true).toBundle();
                } else if (intValue == MainNavigator.this.tabIds.get(1).intValue()) {
                    arguments = null;
                } else {
                    arguments = intValue == MainNavigator.this.tabIds.get(2).intValue() ? new WebPageFragmentArgs(MainNavigator.this.uriUtils.sportUrl, null, false).toBundle() : null;
                }
                return arguments;
            }
        };
    }

    // -- ArticleNavigator methods

    @Override
    public void openUri(Uri uri) {
        // While the feed tab is shown, the link opens as a new web page destination on top of the
        // feed instead of switching tabs.
        if (isFeedSelected()) {
            NavHostFragment navHostFragment = selectedNavHost.getValue();
            NavController navController = navHostFragment != null ? navHostFragment.getNavController() : null;
            if (navController != null) {
                String url = uri.toString();
                Intrinsics.checkNotNullExpressionValue(url, "uri.toString()");
                navController.navigate(R.id.nav_graph_web_page, new WebPageFragmentArgs(url).toBundle());
                return;
            }
            return;
        }
        int tabIdForUri = tabIdForUri(uri);
        WeakReference<BottomNavigationView> navigationViewRef = bottomNavigationView;
        if (navigationViewRef == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomNavigationView");
            throw null;
        }
        BottomNavigationView bottomNavigationView2 = navigationViewRef.get();
        // The selection is changed only when needed, and a collected view skips it while the URI
        // is still applied below.
        if (bottomNavigationView2 == null || bottomNavigationView2.getSelectedItemId() != tabIdForUri) {
            WeakReference<BottomNavigationView> navigationViewRef2 = bottomNavigationView;
            if (navigationViewRef2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bottomNavigationView");
                throw null;
            }
            BottomNavigationView bottomNavigationView3 = navigationViewRef2.get();
            if (bottomNavigationView3 != null) {
                bottomNavigationView3.setSelectedItemId(tabIdForUri);
            }
        }
        // Read after the tab switch so the host belongs to the tab just chosen.
        NavHostFragment navHostFragment2 = selectedNavHost.getValue();
        FragmentManager childFragmentManager = navHostFragment2 != null ? navHostFragment2.getChildFragmentManager() : null;
        Fragment currentFragment = childFragmentManager != null ? childFragmentManager.getPrimaryNavigationFragment() : null;
        // When that tab's visible fragment is a web page, the URL is loaded into its existing
        // WebView, so no destination is pushed. Any other fragment leaves the URI unopened.
        if (currentFragment instanceof WebPageFragment) {
            WebPageFragment webPageFragment = (WebPageFragment) currentFragment;
            String url = uri.toString();
            Intrinsics.checkNotNullExpressionValue(url, "uri.toString()");
            Intrinsics.checkNotNullParameter(url, "url");
            ((WebView) webPageFragment.requireView().findViewById(R.id.webView)).loadUrl(url);
        }
    }

    @Override
    public void openVideoUri(Uri uri) {
        // The tab is chosen by host, just as in openUri, before deciding whether to open the video
        // screen.
        BottomNavigationView bottomNavigationView2 = bottomNavigationView.get();
        if (bottomNavigationView2 != null) {
            bottomNavigationView2.setSelectedItemId(tabIdForUri(uri));
        }
        // The full URI string is passed as both video URL and media type.
        String videoUrl = uri.toString();
        Intrinsics.checkNotNullExpressionValue(videoUrl, "uri.toString()");
        String mediaType = uri.toString();
        Intrinsics.checkNotNullExpressionValue(mediaType, "uri.toString()");
        UriUtils uriUtils2 = uriUtils;
        Uri homeUri = uriUtils2.homeUri;
        Intrinsics.checkNotNullParameter(uri, "uri1");
        Intrinsics.checkNotNullParameter(homeUri, "uri2");
        // Scheme normalisation lowercases the scheme, and the paths then go through the shared
        // path normaliser so that small spelling differences of the home address still count as
        // home.
        Uri normalized1 = uri.normalizeScheme();
        Uri normalized2 = homeUri.normalizeScheme();
        Intrinsics.checkNotNullExpressionValue(normalized1, "normalized1");
        String host = normalized1.getHost();
        Intrinsics.checkNotNullExpressionValue(normalized2, "normalized2");
        // Only navigate when the uri is not the home page
        if (!(Intrinsics.areEqual(host, normalized2.getHost()) && Intrinsics.areEqual(uriUtils2.normalizePath(normalized1.getPath()), uriUtils2.normalizePath(normalized2.getPath())))) {
            // A video URI that points anywhere other than the home page is pushed as the video
            // destination in the now selected tab.
            NavHostFragment navHostFragment = selectedNavHost.getValue();
            NavController navController = navHostFragment != null ? navHostFragment.getNavController() : null;
            if (navController != null) {
                VideoArgs videoArgs = new VideoArgs(videoUrl, mediaType);
                Bundle bundle = new Bundle();
                bundle.putString("video_url", videoArgs.videoUrl);
                bundle.putString("media_type", videoArgs.mediaType);
                navController.navigate(R.id.navigation_video, bundle);
            }
        }
    }

    @Override 
    public PendingIntent createArticlePendingIntent(Context context, String articleUrl, Map<String, String> loggingExtras) {
        Intrinsics.checkNotNullParameter(articleUrl, "articleUrl");
        // When this remote flag is on, every article notification opens in the feed tab. When it
        // is off, the tab follows the article's host.
        boolean notificationTabEnabled = this.remoteConfig.config.getBoolean("is_tab_varslingssenteret_enabled");
        Uri uri = Uri.parse(articleUrl);
        int intValue = notificationTabEnabled ? this.tabIds.get(1).intValue() : tabIdForUri(uri);
        String[] tabUrls = null;
        if (!notificationTabEnabled) {
            UriUtils uriUtils2 = this.uriUtils;
            Intrinsics.checkNotNullExpressionValue(uri, "uri");
            Objects.requireNonNull(uriUtils2);
            Intrinsics.checkNotNullParameter(uri, "uri");
            String host = uri.getHost();
            // The tab root URL is sport only when the host matches the sport host and differs from
            // the home host. Every other host, including an unknown one, gets the home URL.
            String tabUrl = ((Intrinsics.areEqual(host, uriUtils2.homeUri.getHost()) || !Intrinsics.areEqual(host, uriUtils2.sportUri.getHost())) ? uriUtils2.homeUri : uriUtils2.sportUri).toString();
            tabUrls = new String[]{tabUrl};
        }
        Bundle bundle = new Bundle();
        Bundle bundle2 = new Bundle();
        // The start graph key and the tab's own arguments are added first. The article's
        // WebPageFragmentArgs are added after them, so any shared key takes the article value.
        bundle2.putInt("navigation_start_graph", intValue);
        Bundle tabBundle = this.tabArguments.invoke(intValue);
        if (tabBundle != null) {
            bundle2.putAll(tabBundle);
        }
        bundle.putAll(bundle2);
        bundle.putAll(new WebPageFragmentArgs(articleUrl, tabUrls, true, true).toBundle());
        if (loggingExtras != null) {
            Objects.requireNonNull(ArticleNavigator.Companion);
            Intrinsics.checkNotNullParameter(bundle, "arguments");
            Intrinsics.checkNotNullParameter(loggingExtras, "extras");
            // Copied into a LinkedHashMap so the extras are stored as a serializable value with
            // insertion order kept.
            bundle.putSerializable("logging_extras", new LinkedHashMap<>(loggingExtras));
        }
        // Deep link into the web page destination of the tab's navigation graph
        Context deepLinkContext = context != null ? context : this.appContext;
        NavDeepLinkBuilder deepLinkBuilder = new NavDeepLinkBuilder(deepLinkContext);
        deepLinkBuilder.setGraph(intValue);
        deepLinkBuilder.setDestination(R.id.nav_graph_web_page);
        deepLinkBuilder.setArguments(bundle);
        // Request code derived from the arguments and the destination
        int requestCode = 0;
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                requestCode = requestCode * 31 + (value != null ? value.hashCode() : 0);
            }
        }
        requestCode = requestCode * 31 + R.id.nav_graph_web_page;
        TaskStackBuilder taskStackBuilder = deepLinkBuilder.createTaskStackBuilder();
        // An empty stack would give getActivities nothing to launch, so it fails here with a clear
        // message.
        if (taskStackBuilder.getIntentCount() == 0) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
        }
        Intent[] intents = taskStackBuilder.getIntents();
        // Only the root intent gets these flags, so opening the notification replaces any running
        // task with the synthesized back stack.
        intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        return PendingIntent.getActivities(deepLinkContext, requestCode, intents, PendingIntent.FLAG_UPDATE_CURRENT, null);
    }

    @Override
    public void openTopicsSettings() {
        // The feed tab is selected first so that the navigate call below runs in the feed host.
        selectFeedTab();
        NavHostFragment navHostFragment = selectedNavHost.getValue();
        NavController navController = navHostFragment != null ? navHostFragment.getNavController() : null;
        if (navController != null) {
            navController.navigate(R.id.nav_graph_topics_settings, null);
        }
    }

    @Override
    public void setupWithToolbar(Toolbar toolbar) {
        Intrinsics.checkNotNullParameter(toolbar, "toolbar");
        LiveData<NavHostFragment> liveData = selectedNavHost;
        if (liveData != null) {
            NavHostFragment navHostFragment = liveData.getValue();
            Intrinsics.checkNotNull(navHostFragment);
            Intrinsics.checkNotNullExpressionValue(navHostFragment, "selectedNavHostFragment.value!!");
            NavController navController = navHostFragment.getNavController();
            Intrinsics.checkNotNullExpressionValue(navController, "selectedNavHostFragment.value!!.navController");
            NavDestination graph = navController.getGraph();
            if (graph == null) {
                throw new IllegalStateException("You must call setGraph() before calling getGraph()");
            }
            Intrinsics.checkExpressionValueIsNotNull(graph, "navController.graph");
            // The start destination of the graph is the only top-level destination
            HashSet<Integer> topLevelDestinations = new HashSet<>();
            // Nested graphs are followed through their start destinations down to a leaf. That
            // leaf is the only top-level screen, so the toolbar shows no up arrow there.
            while (graph instanceof NavGraph) {
                NavGraph navGraph = (NavGraph) graph;
                graph = navGraph.findNode(navGraph.getStartDestination());
            }
            topLevelDestinations.add(graph.getId());
            // The fallback returns false, so an up press at the top level is reported as not
            // handled.
            Function0<Boolean> navigateUpCallback = () -> false;
            AppBarConfiguration.OnNavigateUpListener fallbackListener = navigateUpCallback != null ? navigateUpCallback::invoke : null;
            AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(topLevelDestinations).setFallbackOnNavigateUpListener(fallbackListener).build();
            Intrinsics.checkExpressionValueIsNotNull(appBarConfiguration, "AppBarConfiguration.Buil\u2026eUpListener)\n    .build()");
            NavigationUI.setupWithNavController(toolbar, navController, appBarConfiguration);
            return;
        }
        // Reached when selectedNavHost was never assigned. A host value of null fails earlier, at
        // checkNotNull.
        Intrinsics.throwUninitializedPropertyAccessException("selectedNavHostFragment");
        throw null;
    }

    @Override 
    public void openTopic(String topicId) {
        Intrinsics.checkNotNullParameter(topicId, "topicId");
        // The topic screen always opens inside the feed tab's graph.
        selectFeedTab();
        NavHostFragment navHostFragment = selectedNavHost.getValue();
        NavController navController = navHostFragment != null ? navHostFragment.getNavController() : null;
        if (navController != null) {
            TopicFeedFragmentArgs topicArgs = new TopicFeedFragmentArgs(topicId);
            Bundle bundle = new Bundle();
            bundle.putString("topic_id", topicArgs.topicId);
            navController.navigate(R.id.nav_graph_topic, bundle);
        }
    }

    // -- Other methods

    /**
     * Launch the given eReader app, or offer to install it when it is missing
     * @param packageName the package name of the eReader
     */
    public final void launchReaderApp(final String packageName) {
        ReaderAppUtils readerAppUtils = this.readerUtils;
        if (readerAppUtils == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        boolean installed = false;
        try {
            // getApplicationInfo throws NameNotFoundException for a package that is not installed,
            // and that exception is the install test.
            readerAppUtils.context.getPackageManager().getApplicationInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException unused) {
        }
        if (installed) {
            ReaderAppUtils readerAppUtils2 = this.readerUtils;
            if (readerAppUtils2 == null) {
                throw null;
            }
            Intrinsics.checkNotNullParameter(packageName, "packageName");
            Intrinsics.checkNotNullParameter(packageName, "packageName");
            boolean isInstalled = true;
            try {
                readerAppUtils2.context.getPackageManager().getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException unused) {
                isInstalled = false;
            }
            if (isInstalled) {
                try {
                    Intent launchIntentForPackage = readerAppUtils2.context.getPackageManager().getLaunchIntentForPackage(packageName);
                    if (launchIntentForPackage != null) {
                        // Starting an activity from a non-activity context requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        if (!(readerAppUtils2.context instanceof Activity)) {
                            launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        // A package with no launch intent, or a failed start, ends silently.
                        readerAppUtils2.context.startActivity(launchIntentForPackage);
                    }
                } catch (ActivityNotFoundException unused3) {
                }
            }
        } else {
            final InfoDialogFragment me = 
            InfoDialogFragment.Companion.newInstance(R.string.install_reader_title, R.string.install_reader_message, R.string.install_reader_button_positive, R.string.install_reader_button_negative, this.resources.getTheme().getDialogTheme());
            // The dialog shows before the listener is attached, and the listener only runs when
            // the user confirms.
            me.show(this.fragmentManager, "install_info_dialog");
            me.confirmListener = new InfoDialogFragment.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    ReaderAppUtils readerAppUtils3 = MainNavigator.this.readerUtils;
                    if (readerAppUtils3 == null) {
                        throw null;
                    }
                    Intrinsics.checkNotNullParameter(packageName, "packageName");
                    Intent intent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Locale locale = Locale.ENGLISH;
                    String format = String.format(locale, "https://play.google.com/store/apps/details?id=%s", Arrays.copyOf(new Object[]{packageName}, 1));
                    Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(locale, format, *args)");
                    intent.setData(Uri.parse(format));
                    // Limits the view intent to the store app package, so without that app the
                    // start throws and the catch below reports it.
                    intent.setPackage("com.android.vending");
                    boolean launched = true;
                    try {
                        readerAppUtils3.context.startActivity(intent);
                    } catch (ActivityNotFoundException unused) {
                        launched = false;
                    }
                    if (!launched) {
                        // The toast uses the dialog's context and the error is logged, so a device
                        // without the store gets visible feedback.
                        Toast.makeText(me.getContext(), R.string.google_play_not_installed, 0).show();
                        MainNavigator.this.logger.logError("ERROR_GOOGLE_PLAY_NOT_INSTALLED", new IllegalStateException("GooglePlay app is not installed"), null);
                    }
                }
            };
        }
    }

    /**
     * Figure out which of the top level tabs (home/sport) the URL belongs to.
     *
     * @param uri for tab URL
     * @return sport tab id if the host is the sport host, else the home tab id
     */
    public final int tabIdForUri(Uri uri) {
        int intValue;
        UriUtils uriUtils2 = this.uriUtils;
        String host = uri.getHost();
        boolean isSport = false;
        List<Integer> list = null;
        // A host shared by home and sport resolves to home, since the home test comes first. For
        // example, the sport host alone gives tabIds index 2, and a host matching neither gives
        // index 0.
        if (!Intrinsics.areEqual(host, uriUtils2.homeUri.getHost()) && Intrinsics.areEqual(host, uriUtils2.sportUri.getHost())) {
            isSport = true;
        }
        if (isSport) {
            list = this.tabIds;
            intValue = 2;
        } else {
            list = this.tabIds;
            intValue = 0;
        }
        return list.get(intValue).intValue();
    }

    /**
     * Opens a external link
     */
    @Override
    public void openExternalLink(Context context, Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        try {
            // A null context falls back to the application context, which starts the intent as a
            // new task.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // With an activity context the link starts in that activity's task. An
            // ActivityNotFoundException for a URI with no handler is logged together with the URI.
            if (context == null) {
                context = this.appContext;
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AnalyticsLogger analyticsLogger = this.logger;
            analyticsLogger.logError("ERROR_ACTIVITY_NOT_FOUND_TO_HANDLE_LINK", e, LogExtras.Companion.createErrorExtras("url: " + uri));
        }
    }

    /**
     * Whether the feed tab is currently selected in the bottom navigation.
     */
    public final boolean isFeedSelected() {
        WeakReference<BottomNavigationView> navigationViewRef = bottomNavigationView;
        if (navigationViewRef == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomNavigationView");
            throw null;
        }
        BottomNavigationView bottomNavigationView2 = navigationViewRef.get();
        // A collected view counts as not selected.
        return bottomNavigationView2 != null && bottomNavigationView2.getSelectedItemId() == this.tabIds.get(1).intValue();
    }

    /**
     * Maps a bottom bar id to an analytics section. The news reader item maps to EReader and the
     * three graph ids map to their tab sections. Any other id throws IllegalArgumentException.
     */
    public final LogExtras.Section toLogSection(int i) {
        if (i != R.id.navigation_news_reader) {
            if (i == R.xml.nav_graph_sport) {
                return LogExtras.Section.LiveSports;
            }
            if (i == R.xml.nav_graph_feed) {
                return LogExtras.Section.MyFeed;
            }
            if (i != R.xml.nav_graph_home) {
                throw new IllegalArgumentException("Unimplemented navigation");
            }
            return LogExtras.Section.Frontpage;
        }
        return LogExtras.Section.EReader;
    }

    public void selectFeedTab() {
        // The selection changes only when feed is not already shown, and a collected view leaves
        // it unchanged.
        if (!isFeedSelected()) {
            WeakReference<BottomNavigationView> navigationViewRef = bottomNavigationView;
            if (navigationViewRef == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bottomNavigationView");
                throw null;
            }
            BottomNavigationView bottomNavigationView2 = navigationViewRef.get();
            if (bottomNavigationView2 != null) {
                bottomNavigationView2.setSelectedItemId(this.tabIds.get(1).intValue());
            }
        }
    }

    /**
     * Holds no members beyond its marker constructor.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
