/*
 * Starts the system screen for this app's notification settings from an activity.
 */
package app.news.core.push

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import javax.inject.Inject

/**
 * Opens the system's notification settings of this app.
 */
class NotificationUtil @Inject constructor() {

    fun openNotificationSettings(activity: Activity?) {
        // A null activity opens nothing; the package extra selects this app.
        activity?.startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        )
    }
}
