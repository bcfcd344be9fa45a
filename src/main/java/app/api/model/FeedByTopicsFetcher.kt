/*
 * Fetches articles for a fixed topic list through the service API and reports every outcome as an
 * ApiResult. A 2xx response with a body gives success, while a null body, an HTTP error or a
 * thrown exception gives error; cancellation is rethrown.
 */
package app.api.model

import app.core.result.ApiResult
import kotlinx.coroutines.CancellationException

class FeedByTopicsFetcher(
    private val service: TopicsService,
    private val topics: List<String>
) {
    suspend fun fetch(): ApiResult<List<ArticleApiModel>> {
        return try {
            // Topics go as one comma-joined string, so [a, b] is sent as "a,b".
            val response = service.api.getFeedByTopics(
                service.request.key,
                service.request.token,
                topics.joinToString(",")
            )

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
            throw e
        } catch (e: Throwable) {
            // A null message gives an empty error text.
            ApiResult.error(e.localizedMessage ?: "")
        }
    }
}
