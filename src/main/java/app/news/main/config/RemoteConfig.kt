/*
 * Initializes Firebase and its Remote Config instance in the constructor and registers the XML
 * defaults. Each flag is read again on every access, so it reflects whatever value the config
 * holds at that moment.
 */
package app.news.main.config

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import no.nyhetsvarsel.sognavis.R
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's remote flags, answered from the defaults that ship in res/xml/remote_config_defaults.
 */
@Singleton
class RemoteConfig @Inject constructor(context: Context) {

    @JvmField
    val config: FirebaseRemoteConfig

    init {
        FirebaseApp.initializeApp(context)
        config = FirebaseRemoteConfig.getInstance()
        // The defaults are set asynchronously; a read before that finishes returns false.
        config.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    val isSubscriptionTopicsActive: Boolean
        get() = config.getBoolean("is_subscription_topics_active")

    val shouldShowSubscribeToTopicDialog: Boolean
        get() = config.getBoolean("should_show_subscribe_to_topic_dialog")
}
