package app.news.shared.web

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of a web page destination: the page to open, the pages to load first, whether
 * pull to refresh is on, and whether a push notification opened it.
 */
data class WebPageFragmentArgs @JvmOverloads constructor(
    val url: String,
    val urls: Array<String>? = null,
    val shouldEnablePullToRefresh: Boolean = false,
    val openedFromPush: Boolean = false
) : NavArgs {

    /**
     * The keys here must match the ones that fromBundle reads.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("url", url)
        // A null array is stored as null and comes back as null.
        result.putStringArray("urls", urls)
        result.putBoolean("shouldEnablePullToRefresh", shouldEnablePullToRefresh)
        result.putBoolean("openedFromPush", openedFromPush)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebPageFragmentArgs {
            // Only url is required. A bundle without it fails here with IllegalArgumentException
            // rather than giving a null later.
            val url = requireNotNull(bundle.getString("url")) { "Required argument \"url\" is missing" }
            return WebPageFragmentArgs(
                url,
                bundle.getStringArray("urls"),
                bundle.getBoolean("shouldEnablePullToRefresh", false),
                bundle.getBoolean("openedFromPush", false)
            )
        }
    }
}
