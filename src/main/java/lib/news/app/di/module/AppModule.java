/*
 * The Application is bound as the Context, and MainNavigator as the ArticleNavigator, so the users
 * of either one get the component's objects.
 */
package lib.news.app.di.module;

import android.app.Application;
import android.content.Context;

import javax.inject.Provider;
import javax.inject.Singleton;

import app.logging.AnalyticsLogger;
import app.navigation.MainNavigator;
import app.navigation.MainNavigator_Factory;
import app.news.main.common.ui.ArticleNavigator;
import app.news.main.common.util.ReaderAppUtils;
import app.news.main.common.util.UriUtils;
import app.news.main.config.RemoteConfig;
import app.news.main.resources.ResourceProvider;
import app.webview.bridge.VideoInterceptBridge;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;

/**
 * The application context and the one MainNavigator that the activity wires and every screen
 * navigates through.
 */
@Module
public abstract class AppModule {

    @Binds
    abstract Context context(Application application);

    @Binds
    abstract ArticleNavigator articleNavigator(MainNavigator mainNavigator);

    @Provides
    @Singleton
    static MainNavigator mainNavigator(Provider<Context> context, Provider<ResourceProvider> resources, Provider<RemoteConfig> remoteConfig, Provider<ReaderAppUtils> readerUtils, Provider<UriUtils> uriUtils, Provider<AnalyticsLogger> logger) {
        // The factory's get() builds a navigator from the providers, and the scope means this runs
        // once per component.
        return (MainNavigator) new MainNavigator_Factory(context, resources, remoteConfig, readerUtils, uriUtils, logger).get();
    }

    /**
     * Unscoped, so each injection gets a new bridge, and every bridge shares the one navigator.
     */
    @Provides
    static VideoInterceptBridge videoInterceptBridge(ArticleNavigator navigation) {
        return new VideoInterceptBridge(navigation);
    }
}
