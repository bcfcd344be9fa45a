package no.pririno.newsapp.android;

import android.app.Application;

import javax.inject.Inject;

import j.b.e.b;

import lib.news.app.di.component.DaggerApplicationComponent;
import lib.news.app.push.FirebasePushRegistrationService;

import n.d_2;
import n.p.c.i_2;
import n.p.c.j_2;

public final class AmediaApplication extends b {

    @Inject
    public FirebasePushRegistrationService firebasePushRegistrationService;

    /**
     * ComponentFactory is handed to l.a.n.a.M here; the DaggerApplicationComponent itself is built
     * only inside its invoke.
     */
    public final d_2 serviceLocator = l.a.n.a.M(new ComponentFactory());

    @Override public void onCreate() {
        super.onCreate();
        // The injected field must be set by this point. If it is null, throw null raises a
        // NullPointerException even when i_2.j returns.
        if (firebasePushRegistrationService == null) {
            i_2.j("firebasePushRegistrationService");
            throw null;
        }
        // Registration runs before the defaults update, on every application start.
        firebasePushRegistrationService.register(null);
        FirebasePushRegistrationService.updateRegistrationWithDefaults(firebasePushRegistrationService, null, 1);
    }

    private class ComponentFactory extends j_2 implements n.p.b.a {

        ComponentFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            i.e.a.d.a.d(AmediaApplication.this, Application.class);
            return new DaggerApplicationComponent(AmediaApplication.this, null);
        }
    }
}
