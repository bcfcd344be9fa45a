/*
 * Builds MainNavigator instances for dependency injection by pulling each constructor dependency
 * from its own Provider. Every get() call creates a new navigator, so any sharing depends on how
 * the injector scopes this provider. The view, host and fragment manager fields still have to be
 * assigned by the caller.
 */
package app.navigation;

import android.content.Context;

import app.news.main.common.util.ReaderAppUtils;
import app.news.main.common.util.UriUtils;
import app.news.main.config.RemoteConfig;
import app.news.main.resources.ResourceProvider;
import app.logging.AnalyticsLogger;

import javax.inject.Provider;

public final class MainNavigator_Factory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<RemoteConfig> remoteConfigProvider;
    public final Provider<ResourceProvider> resourcesProvider;
    public final Provider<ReaderAppUtils> readerUtilsProvider;
    public final Provider<UriUtils> uriUtilsProvider;
    public final Provider<AnalyticsLogger> loggerProvider;

    public MainNavigator_Factory(Provider<Context> contextProvider, Provider<ResourceProvider> resourcesProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<ReaderAppUtils> readerUtilsProvider, Provider<UriUtils> uriUtilsProvider, Provider<AnalyticsLogger> loggerProvider) {
        this.contextProvider = contextProvider;
        this.resourcesProvider = resourcesProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.readerUtilsProvider = readerUtilsProvider;
        this.uriUtilsProvider = uriUtilsProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public Object get() {
        // The arguments follow MainNavigator's constructor order, with resources before
        // remoteConfig, and not the order in which the fields are declared.
        return new MainNavigator(this.contextProvider.get(), this.resourcesProvider.get(), this.remoteConfigProvider.get(), this.readerUtilsProvider.get(), this.uriUtilsProvider.get(), this.loggerProvider.get());
    }
}
