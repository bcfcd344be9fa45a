package app.news.main.common.ui

import android.app.PendingIntent
import android.content.Context
import android.net.Uri
import androidx.appcompat.widget.Toolbar

/**
 * What screens ask of the app's navigation: articles, videos, topics and external links.
 */
interface ArticleNavigator {

    fun openUri(uri: Uri)

    fun openVideoUri(uri: Uri)

    /**
     * Both context and loggingExtras may be null, so implementations must accept null for each.
     */
    fun createArticlePendingIntent(context: Context?, articleUrl: String, loggingExtras: Map<String, String>?): PendingIntent

    fun openTopicsSettings()

    fun setupWithToolbar(toolbar: Toolbar)

    fun openTopic(topicId: String)

    fun openExternalLink(context: Context?, uri: Uri)

    /**
     * Left empty so that companion extensions can be declared on ArticleNavigator.
     */
    companion object
}
