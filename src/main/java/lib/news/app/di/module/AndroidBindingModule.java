/*
 * Each @ContributesAndroidInjector method has Dagger build an injector for that type, so
 * AndroidInjection can fill the type's @Inject fields from the ApplicationComponent's bindings.
 */
package lib.news.app.di.module;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;
import no.pririno.newsapp.android.MainActivity;
import no.pririno.newsapp.soldator.MyFeedFragment;
import no.pririno.newsapp.soldator.TopicFeedFragment;
import no.pririno.newsapp.soldator.TopicsSettingsFragment;
import no.pririno.newsapp.webpage.WebPageFragment;

/**
 * The activity and the fragments that take injected fields.
 */
@Module
public abstract class AndroidBindingModule {

    /**
     * MainActivity calls AndroidInjection.inject before super.onCreate, so its navigator is set
     * before the tabs are built.
     */
    @ContributesAndroidInjector
    abstract MainActivity mainActivity();

    @ContributesAndroidInjector
    abstract WebPageFragment webPageFragment();

    @ContributesAndroidInjector
    abstract MyFeedFragment myFeedFragment();

    @ContributesAndroidInjector
    abstract TopicFeedFragment topicFeedFragment();

    @ContributesAndroidInjector
    abstract TopicsSettingsFragment topicsSettingsFragment();
}
