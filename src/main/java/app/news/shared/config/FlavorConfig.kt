package app.news.shared.config

import javax.inject.Inject

/** The flavor's build settings. */
class FlavorConfig @Inject constructor() {
    /** The version of the app's log events, named in the web pages' user agent. */
    val BUILD_CONFIG_LOG_EVENT_VERSION: String = "1"
}
