package app.logging

import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Writes each analytics event, with its extras, to the Android log. No analytics service is named
 * by the app, so the log is the only sink.
 */
@Singleton
class AnalyticsLogger @Inject constructor() {

    fun logError(key: String, throwable: Throwable, extras: Map<String, *>? = null) {
        // Null extras log as {}, never as "null".
        Log.e(TAG, "$key ${extras.orEmpty()}", throwable)
    }

    fun logEvent(name: String) {
        Log.i(TAG, name)
    }

    /**
     * Logs the map alone, with no key.
     */
    fun logUserExtras(extras: Map<String, *>) {
        Log.i(TAG, extras.toString())
    }

    fun log(key: String, extras: Map<String, *>) {
        Log.i(TAG, "$key $extras")
    }

    private companion object {
        const val TAG = "AnalyticsLogger"
    }
}
