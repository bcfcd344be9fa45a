package lib.news.app.di.component;

import android.app.Application;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjectionModule;
import dagger.android.AndroidInjector;
import lib.news.app.di.module.AndroidBindingModule;
import lib.news.app.di.module.AppModule;
import lib.news.app.di.module.ViewModelModule;
import no.pririno.newsapp.android.AmediaApplication;

/**
 * The app's object graph: one per process, built by AmediaApplication; it injects the application,
 * the activity and the fragments.
 */
@Singleton
@Component(modules = {AndroidInjectionModule.class, AppModule.class, ViewModelModule.class, AndroidBindingModule.class})
public interface ApplicationComponent extends AndroidInjector<AmediaApplication> {

    // Dagger's build() throws IllegalStateException unless application() was called first.
    @Component.Builder
    interface Builder {

        /**
         * This puts the Application into the graph, where AppModule binds it as Context.
         */
        @BindsInstance
        Builder application(Application application);

        ApplicationComponent build();
    }
}
