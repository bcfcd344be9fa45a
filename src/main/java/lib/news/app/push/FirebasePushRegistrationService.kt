/*
 * Sends a messaging token and the ids of the subscribed topics to the backend's register or update
 * call. send first resolves a null token through Firebase and calls itself with the result. It
 * then reads the subscribed topics once from the DAO, on a background scope.
 */
package lib.news.app.push

import app.api.model.PushRegistrationApiModel
import app.api.model.TopicsService
import app.logging.AnalyticsLogger
import app.topic.local.LocalTopicsDataSource
import com.google.firebase.messaging.FirebaseMessaging
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Registers the device's messaging token at the news backend with the ids of the subscribed topics,
 * in the background. A null token means the current one from Firebase.
 */
@Singleton
class FirebasePushRegistrationService @Inject constructor(
    private val topicsService: TopicsService,
    private val localTopicsDataSource: LocalTopicsDataSource,
    private val logger: AnalyticsLogger
) {
    /**
     * SupervisorJob keeps a failed child from cancelling the scope, so later sends still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun register(token: String? = null) = send(token, false)

    /** Sends the token again with the current subscriptions. */
    fun updateRegistration(token: String? = null) = send(token, true)

    private fun send(token: String?, update: Boolean) {
        if (token == null) {
            // If the token request fails, no success listener runs, so nothing is sent or logged.
            FirebaseMessaging.getInstance().token.addOnSuccessListener { send(it, update) }
            return
        }
        scope.launch {
            try {
                // first() takes the current subscribed list and stops collecting, so a later
                // change to the subscriptions does not send again.
                val topics = localTopicsDataSource.topicDao.getSubscribedTopics().first().map { it.id }
                val registration = PushRegistrationApiModel(token, topics)
                val key = topicsService.request.key
                val apiToken = topicsService.request.token
                val response = if (update) {
                    topicsService.api.updateRegistration(key, apiToken, registration)
                } else {
                    topicsService.api.register(key, apiToken, registration)
                }
                // A response outside the success range becomes an exception, so it is logged like
                // a network failure.
                if (!response.isSuccessful) throw IOException("${response.code()} ${response.message()}")
            } catch (e: Exception) {
                // Failures are only logged and are not retried.
                logger.logError("ERROR_PUSH-REGISTRATION-FAILED", e)
            }
        }
    }
}
