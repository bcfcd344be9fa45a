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
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.news.main.common.ui.ArticleNavigator;
import app.news.main.common.util.ReaderAppUtils;
import app.news.main.common.util.UriUtils;
import app.news.main.config.RemoteConfig;
import app.news.main.logging.AnalyticsLogger;
import app.news.main.resources.ResourceProvider;
import soldator.ui.TopicFeedFragmentArgs;
import app.news.main.video.VideoArgs;
import app.news.main.webpage.NavArgsBuilder;

import h.h.b.r_2;
import h.m.b.p_2;
import h.s.m_2;
import h.s.n_2;
import h.s.q_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import n.p.b.l_2;

import no.pririno.newsapp.api.logging.LogExtras;
import no.pririno.newsapp.core.ui.dialog.InfoDialogFragment;
import no.pririno.newsapp.webpage.WebPageFragment;
import no.nyhetsvarsel.sognavis.R;

/**
 * Routes article, video, topic and external-link requests to the bottom-navigation tab they belong
 * to. tabIds holds three graph ids in a fixed order: index 0 is home, 1 is feed and 2 is sport.
 */
public final class MainNavigator implements ArticleNavigator {

    public static final Companion Companion = new Companion(null);

    public p_2 fragmentManager;

    public WeakReference<BottomNavigationView> bottomNavigationView;
    public LiveData<NavHostFragment> selectedNavHost;

    public final List<Integer> tabIds;

    public int pendingTabId;
    
    public final ResourceProvider resources;
    public final RemoteConfig remoteConfig;
    public final ReaderAppUtils readerUtils;
    public final Context appContext;
    public final UriUtils uriUtils;
    public final AnalyticsLogger logger;

    public final l_2<Integer, Bundle> tabArguments;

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
        Integer[] tabGraphs = {R.navigation.nav_graph_home, R.navigation.nav_graph_feed, R.navigation.nav_graph_sport};
        tabIds = l.a.n.a.f(tabGraphs);
        // Gives the start arguments for a tab's graph. Home and sport get a web page bundle built
        // from their base URL. Feed, and any id that is not in tabIds, gets null, so callers must
        // handle a missing bundle.
        tabArguments = new l_2<Integer, Bundle>() {
            @Override
            public Bundle j(Integer id) {
                Bundle arguments;
                int intValue = ((Number) id).intValue();
                MainNavigator mainNavigator = MainNavigator.this;
                if (intValue == mainNavigator.tabIds.get(0).intValue()) {
                    arguments = new NavArgsBuilder(MainNavigator.this.uriUtils.homeUrl, null, true, false, 10).build();
                } else if (intValue == MainNavigator.this.tabIds.get(1).intValue()) {
                    arguments = null;
                } else {
                    arguments = intValue == MainNavigator.this.tabIds.get(2).intValue() ? new NavArgsBuilder(MainNavigator.this.uriUtils.sportUrl, null, false, false, 10).build() : null;
                }
                return arguments;
            }
        };
    }

    // -- ArticleNavigator methods

    @Override
    public void openUri(Uri uri) {
        // While the feed tab is selected, the URI opens as a new web page inside the feed graph
        // and the tab does not change. If the feed host has no NavController yet, nothing happens.
        if (isFeedSelected()) {
            NavHostFragment navHostFragment = selectedNavHost.d();
            NavController navController = navHostFragment != null ? navHostFragment.j() : null;
            if (navController != null) {
                String url = uri.toString();
                n.p.c.i_2.d(url, "uri.toString()");
                navController.e(R.id.nav_graph_web_page, new NavArgsBuilder(url, null, false, false, 14).build());
                return;
            }
            return;
        }
        int tabIdForUri = tabIdForUri(uri);
        WeakReference<BottomNavigationView> navigationViewRef = bottomNavigationView;
        if (navigationViewRef == null) {
            n.p.c.i_2.j("bottomNavigationView");
            throw null;
        }
        BottomNavigationView bottomNavigationView2 = navigationViewRef.get();
        // The tab is switched only when it differs from the one already selected, so an existing
        // back stack is not reset. If the view has been collected, the URI still goes on to the
        // current host.
        if (bottomNavigationView2 == null || bottomNavigationView2.getSelectedItemId() != tabIdForUri) {
            WeakReference<BottomNavigationView> navigationViewRef2 = bottomNavigationView;
            if (navigationViewRef2 == null) {
                n.p.c.i_2.j("bottomNavigationView");
                throw null;
            }
            BottomNavigationView bottomNavigationView3 = navigationViewRef2.get();
            if (bottomNavigationView3 != null) {
                bottomNavigationView3.setSelectedItemId(tabIdForUri);
            }
        }
        NavHostFragment navHostFragment2 = selectedNavHost.d();
        p_2 childFragmentManager = navHostFragment2 != null ? navHostFragment2.getChildFragmentManager() : null;
        Fragment currentFragment = childFragmentManager != null ? childFragmentManager.q : null;
        // The URI loads into the visible WebView only when the top fragment is a WebPageFragment.
        // Any other fragment leaves the request unhandled.
        if (currentFragment instanceof WebPageFragment) {
            WebPageFragment webPageFragment = (WebPageFragment) currentFragment;
            String url = uri.toString();
            n.p.c.i_2.d(url, "uri.toString()");
            n.p.c.i_2.e(url, "url");
            ((WebView) webPageFragment._$_findCachedViewById(R.id.webView)).loadUrl(url);
        }
    }

    @Override
    public void openVideoUri(Uri uri) {
        // The weak reference is dereferenced here without a null check. Calling this before
        // bottomNavigationView is assigned throws a NullPointerException.
        BottomNavigationView bottomNavigationView2 = bottomNavigationView.get();
        if (bottomNavigationView2 != null) {
            bottomNavigationView2.setSelectedItemId(tabIdForUri(uri));
        }
        String videoUrl = uri.toString();
        n.p.c.i_2.d(videoUrl, "uri.toString()");
        String mediaType = uri.toString();
        n.p.c.i_2.d(mediaType, "uri.toString()");
        UriUtils uriUtils2 = uriUtils;
        Uri homeUri = uriUtils2.homeUri;
        n.p.c.i_2.e(uri, "uri1");
        n.p.c.i_2.e(homeUri, "uri2");
        Uri normalized1 = uri.normalizeScheme();
        Uri normalized2 = homeUri.normalizeScheme();
        n.p.c.i_2.d(normalized1, "normalized1");
        String host = normalized1.getHost();
        n.p.c.i_2.d(normalized2, "normalized2");
        // Only navigate when the uri is not the home page
        if (!(n.p.c.i_2.a(host, normalized2.getHost()) && n.p.c.i_2.a(uriUtils2.normalizePath(normalized1.getPath()), uriUtils2.normalizePath(normalized2.getPath())))) {
            NavHostFragment navHostFragment = selectedNavHost.d();
            NavController navController = navHostFragment != null ? navHostFragment.j() : null;
            if (navController != null) {
                VideoArgs videoArgs = new VideoArgs(videoUrl, mediaType);
                Bundle bundle = new Bundle();
                bundle.putString("video_url", videoArgs.videoUrl);
                bundle.putString("media_type", videoArgs.mediaType);
                navController.e(R.id.navigation_video, bundle);
            }
        }
    }

    @Override 
    public PendingIntent createArticlePendingIntent(Context context, String articleUrl, Map<String, String> loggingExtras) {
        n.p.c.i_2.e(articleUrl, "articleUrl");
        // When the remote flag is on, every notification article opens under the feed tab with no
        // tab URL. Otherwise the tab and its base URL follow the article host: the sport host
        // gives sport, and anything else gives home.
        boolean notificationTabEnabled = this.remoteConfig.config.getBoolean("is_tab_varslingssenteret_enabled");
        Uri uri = Uri.parse(articleUrl);
        int intValue = notificationTabEnabled ? this.tabIds.get(1).intValue() : tabIdForUri(uri);
        String[] tabUrls = null;
        if (!notificationTabEnabled) {
            UriUtils uriUtils2 = this.uriUtils;
            n.p.c.i_2.d(uri, "uri");
            Objects.requireNonNull(uriUtils2);
            n.p.c.i_2.e(uri, "uri");
            String host = uri.getHost();
            String tabUrl = ((n.p.c.i_2.a(host, uriUtils2.homeUri.getHost()) || !n.p.c.i_2.a(host, uriUtils2.sportUri.getHost())) ? uriUtils2.homeUri : uriUtils2.sportUri).toString();
            tabUrls = new String[]{tabUrl};
        }
        Bundle bundle = new Bundle();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("navigation_start_graph", intValue);
        Bundle tabBundle = this.tabArguments.j(intValue);
        if (tabBundle != null) {
            bundle2.putAll(tabBundle);
        }
        // Tab start arguments go in first, then the article arguments. On a clashing key, the
        // article value wins.
        bundle.putAll(bundle2);
        bundle.putAll(new NavArgsBuilder(articleUrl, tabUrls, true, true).build());
        if (loggingExtras != null) {
            Objects.requireNonNull(ArticleNavigator.Companion);
            n.p.c.i_2.e(bundle, "arguments");
            n.p.c.i_2.e(loggingExtras, "extras");
            bundle.putSerializable("logging_extras", new LinkedHashMap<>(loggingExtras));
        }
        // Deep link into the web page destination of the tab's navigation graph
        h.s.l_2 deepLinkBuilder = new h.s.l_2(context != null ? context : this.appContext);
        deepLinkBuilder.c = new q_2(deepLinkBuilder.a_4, new h.s.l_2.a()).c(intValue);
        // Setting the graph or destination while the other is already set rebuilds the intent.
        // This keeps the graph, the destination and the extras consistent.
        if (deepLinkBuilder.d != 0) {
            deepLinkBuilder.b();
        }
        deepLinkBuilder.d = R.id.nav_graph_web_page;
        if (deepLinkBuilder.c != null) {
            deepLinkBuilder.b();
        }
        deepLinkBuilder.e = bundle;
        deepLinkBuilder.b.putExtra("android-support-nav:controller:deepLinkExtras", bundle);
        // Request code derived from the arguments and the destination
        int requestCode = 0;
        if (deepLinkBuilder.e != null) {
            for (String key : deepLinkBuilder.e.keySet()) {
                Object value = deepLinkBuilder.e.get(key);
                requestCode = requestCode * 31 + (value != null ? value.hashCode() : 0);
            }
        }
        requestCode = requestCode * 31 + deepLinkBuilder.d;
        r_2 taskStackBuilder = deepLinkBuilder.a();
        if (taskStackBuilder.a_4.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
        }
        ArrayList intentList = taskStackBuilder.a_4;
        Intent[] intents = (Intent[]) intentList.toArray(new Intent[intentList.size()]);
        // Only the root intent gets the new-task and clear-task style flags. This makes the
        // notification rebuild a fresh task stack.
        intents[0] = new Intent(intents[0]).addFlags(268484608);
        return PendingIntent.getActivities(taskStackBuilder.b, requestCode, intents, 134217728, null);
    }

    @Override
    public void openTopicsSettings() {
        // The feed tab is selected first so that the destination is pushed onto the feed graph's
        // controller rather than the previous tab's.
        selectFeedTab();
        NavHostFragment navHostFragment = selectedNavHost.d();
        NavController navController = navHostFragment != null ? navHostFragment.j() : null;
        if (navController != null) {
            navController.e(R.id.nav_graph_topics_settings, null);
        }
    }

    @Override
    public void setupWithToolbar(Toolbar toolbar) {
        n.p.c.i_2.e(toolbar, "toolbar");
        LiveData<NavHostFragment> liveData = selectedNavHost;
        if (liveData != null) {
            NavHostFragment navHostFragment = liveData.d();
            n.p.c.i_2.c(navHostFragment);
            n.p.c.i_2.d(navHostFragment, "selectedNavHostFragment.value!!");
            NavController navController = navHostFragment.j();
            n.p.c.i_2.d(navController, "selectedNavHostFragment.value!!.navController");
            m_2 graph = navController.d;
            if (graph == null) {
                throw new IllegalStateException("You must call setGraph() before calling getGraph()");
            }
            n.p.c.i_2.b(graph, "navController.graph");
            // The start destination of the graph is the only top-level destination
            HashSet<Integer> topLevelDestinations = new HashSet<>();
            // Nested graphs are unwrapped down to the innermost start destination. That leaf is
            // the only top-level destination, so every other screen shows an Up arrow.
            while (graph instanceof n_2) {
                n_2 navGraph = (n_2) graph;
                graph = navGraph.n(navGraph.j);
            }
            topLevelDestinations.add(graph.c);
            h.s.y.c navigateUpCallback = h.s.y.c.a;
            h.s.y.b.b_2 fallbackListener = navigateUpCallback != null ? new h.s.y.d_2(navigateUpCallback) : null;
            h.s.y.b appBarConfiguration = new h.s.y.b(topLevelDestinations, null, fallbackListener, null);
            n.p.c.i_2.b(appBarConfiguration, "AppBarConfiguration.Buil\u2026eUpListener)\n    .build()");
            h.s.y.f_2 toolbarListener = new h.s.y.f_2(toolbar, appBarConfiguration);
            // The listener is applied to the current back stack entry straight away. Without this,
            // the toolbar would stay blank until the next navigation.
            if (!navController.h_4.isEmpty()) {
                h.s.h_2 lastEntry = navController.h_4.peekLast();
                toolbarListener.a(navController, lastEntry.a, lastEntry.b_3);
            }
            navController.l.add(toolbarListener);
            toolbar.setNavigationOnClickListener(new h.s.y.e(navController, appBarConfiguration));
            return;
        }
        // A missing selectedNavHost here means setupWithToolbar was called before the navigator
        // was bound to the host LiveData.
        n.p.c.i_2.j("selectedNavHostFragment");
        throw null;
    }

    @Override 
    public void openTopic(String topicId) {
        n.p.c.i_2.e(topicId, "topicId");
        // The feed tab is selected before navigating, so the topic opens inside the feed graph.
        selectFeedTab();
        NavHostFragment navHostFragment = selectedNavHost.d();
        NavController navController = navHostFragment != null ? navHostFragment.j() : null;
        if (navController != null) {
            TopicFeedFragmentArgs topicArgs = new TopicFeedFragmentArgs(topicId);
            Bundle bundle = new Bundle();
            bundle.putString("topic_id", topicArgs.topicId);
            navController.e(R.id.nav_graph_topic, bundle);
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
        n.p.c.i_2.e(packageName, "packageName");
        // The first lookup decides between launching the app and showing the install dialog. A
        // package that is installed but has no launch intent results in nothing happening.
        boolean installed = false;
        try {
            readerAppUtils.context.getPackageManager().getApplicationInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException unused) {
        }
        if (installed) {
            ReaderAppUtils readerAppUtils2 = this.readerUtils;
            if (readerAppUtils2 == null) {
                throw null;
            }
            n.p.c.i_2.e(packageName, "packageName");
            n.p.c.i_2.e(packageName, "packageName");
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
                        // Starting an activity from a context that is not an Activity requires the
                        // new-task flag.
                        if (!(readerAppUtils2.context instanceof Activity)) {
                            launchIntentForPackage.addFlags(268435456);
                        }
                        readerAppUtils2.context.startActivity(launchIntentForPackage);
                    }
                } catch (ActivityNotFoundException unused3) {
                }
            }
        } else {
            final InfoDialogFragment me = 
            InfoDialogFragment.Companion.newInstance(R.string.install_reader_title, R.string.install_reader_message, R.string.install_reader_button_positive, R.string.install_reader_button_negative, this.resources.getTheme().getDialogTheme());
            // The dialog is shown before its listener is attached. The listener is held by the
            // dialog, so a dialog recreated after a configuration change comes back without it.
            me.o(this.fragmentManager, "install_info_dialog");
            me.listener = new InfoDialogFragment.Listener() {
                @Override
                public void onPositiveClick() {
                    ReaderAppUtils readerAppUtils3 = MainNavigator.this.readerUtils;
                    if (readerAppUtils3 == null) {
                        throw null;
                    }
                    n.p.c.i_2.e(packageName, "packageName");
                    Intent intent = new Intent("android.intent.action.VIEW").addFlags(268435456);
                    Locale locale = Locale.ENGLISH;
                    String str = packageName;
                    String format = String.format(locale, "https://play.google.com/store/apps/details?id=%s", Arrays.copyOf(new Object[]{str}, 1));
                    n.p.c.i_2.d(format, "java.lang.String.format(locale, format, *args)");
                    intent.setData(Uri.parse(format));
                    // The intent is pinned to the Play Store package. If that app is absent,
                    // startActivity fails and the toast and error log take over instead of a
                    // browser opening.
                    intent.setPackage("com.android.vending");
                    boolean launched = true;
                    try {
                        readerAppUtils3.context.startActivity(intent);
                    } catch (ActivityNotFoundException unused) {
                        launched = false;
                    }
                    if (!launched) {
                        Toast.makeText(me.getContext(), R.string.google_play_not_installed, 0).show();
                        AnalyticsLogger.logError$default(MainNavigator.this.logger, "ERROR_GOOGLE_PLAY_NOT_INSTALLED", new IllegalStateException("GooglePlay app is not installed"), null, 4);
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
        // The sport tab is chosen only when the host differs from the home host and equals the
        // sport host. If both hosts are the same, or the host is null or unknown, the home tab is
        // returned.
        if (!n.p.c.i_2.a(host, uriUtils2.homeUri.getHost()) && n.p.c.i_2.a(host, uriUtils2.sportUri.getHost())) {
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
        n.p.c.i_2.e(uri, "uri");
        try {
            // A null context falls back to the application context. The intent is started without
            // the new-task flag.
            if (context == null) {
                context = this.appContext;
            }
            context.startActivity(new Intent("android.intent.action.VIEW", uri));
        } catch (ActivityNotFoundException e) {
            AnalyticsLogger analyticsLogger = this.logger;
            // A link that no app can handle is logged with its URL and otherwise ignored.
            analyticsLogger.logError("ERROR_ACTIVITY_NOT_FOUND_TO_HANDLE_LINK", e, LogExtras.Companion.createErrorExtras("url: " + uri));
        }
    }

    /**
     * Whether the feed tab is currently selected in the bottom navigation.
     */
    public final boolean isFeedSelected() {
        WeakReference<BottomNavigationView> navigationViewRef = bottomNavigationView;
        if (navigationViewRef == null) {
            n.p.c.i_2.j("bottomNavigationView");
            throw null;
        }
        BottomNavigationView bottomNavigationView2 = navigationViewRef.get();
        // This returns false when the view has been collected, so callers treat a destroyed view
        // as "not feed".
        return bottomNavigationView2 != null && bottomNavigationView2.getSelectedItemId() == this.tabIds.get(1).intValue();
    }

    public final LogExtras.Section toLogSection(int i) {
        // The reader is matched by menu item id, while the other sections are matched by
        // navigation graph id. Any other value throws.
        if (i != R.id.navigation_news_reader) {
            if (i == R.navigation.nav_graph_sport) {
                return LogExtras.Section.LiveSports;
            }
            if (i == R.navigation.nav_graph_feed) {
                return LogExtras.Section.MyFeed;
            }
            if (i != R.navigation.nav_graph_home) {
                throw new IllegalArgumentException("Unimplemented navigation");
            }
            return LogExtras.Section.Frontpage;
        }
        return LogExtras.Section.EReader;
    }

    public void selectFeedTab() {
        if (!isFeedSelected()) {
            WeakReference<BottomNavigationView> navigationViewRef = bottomNavigationView;
            if (navigationViewRef == null) {
                n.p.c.i_2.j("bottomNavigationView");
                throw null;
            }
            BottomNavigationView bottomNavigationView2 = navigationViewRef.get();
            if (bottomNavigationView2 != null) {
                // If the view has been collected, the selection is silently skipped, and callers
                // then act on whichever host is current.
                bottomNavigationView2.setSelectedItemId(this.tabIds.get(1).intValue());
            }
        }
    }

    public static final class Companion {
        public Companion(n.p.c.f_2 marker) {
        }
    }
}
