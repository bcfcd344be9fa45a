package app.navigation;

import android.content.Context;

import app.news.main.common.util.ReaderAppUtils;
import app.news.main.common.util.UriUtils;
import app.news.main.config.RemoteConfig;
import app.news.main.logging.AnalyticsLogger;
import app.news.main.resources.ResourceProvider;

/**
 * Injection factory that creates a new MainNavigator on each get() call. It does not cache, so any
 * sharing of one instance depends on the surrounding scope.
 */
public final class MainNavigator_Factory implements m.a.a {
    public final m.a.a<Context> contextProvider;
    public final m.a.a<RemoteConfig> remoteConfigProvider;
    public final m.a.a<ResourceProvider> resourcesProvider;
    public final m.a.a<ReaderAppUtils> readerUtilsProvider;
    public final m.a.a<UriUtils> uriUtilsProvider;
    public final m.a.a<AnalyticsLogger> loggerProvider;

    public MainNavigator_Factory(m.a.a<Context> contextProvider, m.a.a<ResourceProvider> resourcesProvider, m.a.a<RemoteConfig> remoteConfigProvider, m.a.a<ReaderAppUtils> readerUtilsProvider, m.a.a<UriUtils> uriUtilsProvider, m.a.a<AnalyticsLogger> loggerProvider) {
        this.contextProvider = contextProvider;
        this.resourcesProvider = resourcesProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.readerUtilsProvider = readerUtilsProvider;
        this.uriUtilsProvider = uriUtilsProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public Object get() {
        // The arguments follow the constructor order, which differs from the field order:
        // resources comes before remoteConfig. Swapping them would not compile because the types
        // differ.
        return new MainNavigator(this.contextProvider.get(), this.resourcesProvider.get(), this.remoteConfigProvider.get(), this.readerUtilsProvider.get(), this.uriUtilsProvider.get(), this.loggerProvider.get());
    }
}
