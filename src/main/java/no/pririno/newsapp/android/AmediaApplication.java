package no.pririno.newsapp.android;

import android.app.Application;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

import lib.news.app.di.component.DaggerApplicationComponent;
import lib.news.app.push.FirebasePushRegistrationService;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AmediaApplication extends DaggerApplication {

    @Inject
    public FirebasePushRegistrationService firebasePushRegistrationService;

    /**
     * ComponentFactory is handed to kotlin.LazyKt.lazy here; the DaggerApplicationComponent itself is built
     * only inside its invoke.
     */
    public final Lazy serviceLocator = kotlin.LazyKt.lazy(new ComponentFactory());

    @Override public void onCreate() {
        super.onCreate();
        // The injected field must be set by this point. If it is null, throw null raises a
        // NullPointerException even when Intrinsics.throwUninitializedPropertyAccessException returns.
        if (firebasePushRegistrationService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebasePushRegistrationService");
            throw null;
        }
        // Registration runs before the defaults update, on every application start.
        firebasePushRegistrationService.register(null);
        firebasePushRegistrationService.updateRegistration(null);
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return (AndroidInjector<AmediaApplication>) serviceLocator.getValue();
    }

    private class ComponentFactory extends Lambda implements kotlin.jvm.functions.Function0 {

        ComponentFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            dagger.internal.Preconditions.checkBuilderRequirement(AmediaApplication.this, Application.class);
            return DaggerApplicationComponent.builder().application(AmediaApplication.this).build();
        }
    }
}
