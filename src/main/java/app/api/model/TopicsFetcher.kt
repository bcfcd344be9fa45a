/*
 * Loads the topic list through the service API using the request key and token. A success with a
 * body maps to success, and a null body, an HTTP failure or an exception maps to error;
 * cancellation is rethrown.
 */
package app.api.model

import app.core.result.ApiResult
import kotlinx.coroutines.CancellationException

class TopicsFetcher(private val service: TopicsService) {
    suspend fun fetch(): ApiResult<List<TopicApiModel>> {
        return try {
            val response = service.api.getTopics(service.request.key, service.request.token)

            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    ApiResult.success(body)
                } else {
                    ApiResult.error("Response body is null")
                }
            } else {
                val error = response.errorBody()?.string()

                // Fall back to the HTTP status message when the error body is empty
                val message = if (error.isNullOrEmpty()) {
                    response.raw().message
                } else {
                    error
                }

                ApiResult.error(message ?: "Unknown error")
            }
        } catch (e: CancellationException) {
            // Must stay ahead of the Throwable catch, which would otherwise swallow cancellation.
            throw e
        } catch (e: Throwable) {
            // A null exception message yields an empty error text.
            ApiResult.error(e.localizedMessage ?: "")
        }
    }
}
