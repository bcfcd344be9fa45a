package app.news.main.common.util

import android.content.Context
import android.net.Uri
import no.nyhetsvarsel.sognavis.R
import javax.inject.Inject

/**
 * The two site addresses the tabs open (settings in the app's resources) and path comparison.
 */
class UriUtils @Inject constructor(context: Context) {

    @JvmField
    val homeUrl: String = context.getString(R.string.home_url)

    @JvmField
    val sportUrl: String = context.getString(R.string.sport_url)

    /**
     * Both URIs are parsed once, from the resource strings.
     */
    @JvmField
    val homeUri: Uri = Uri.parse(homeUrl)

    /**
     * Only the hosts of the home and sport URIs decide which links open in a tab.
     */
    @JvmField
    val sportUri: Uri = Uri.parse(sportUrl)

    /** A missing path and a trailing slash do not make two paths differ. */
    fun normalizePath(path: String?): String = path.orEmpty().trimEnd('/')
}
