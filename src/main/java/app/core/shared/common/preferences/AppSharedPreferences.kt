/*
 * Opens one private preferences file, app_preferences, holding the app's stored settings.
 */
package app.core.shared.common.preferences

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject

/** The app's shared preferences. */
class AppSharedPreferences @Inject constructor(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
}
