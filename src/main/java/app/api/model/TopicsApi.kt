/*
 * Retrofit declarations of the backend's topic calls, which TopicsService turns into its api. Each
 * call sends the key and token headers and returns the raw Response, so callers check the status
 * code and body themselves.
 */
package app.api.model

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface TopicsApi {

    @GET("topics")
    suspend fun getTopics(
        @Header("X-Api-Key") key: String,
        @Header("X-Api-Token") token: String
    ): Response<List<TopicApiModel>>

    /**
     * All topic ids travel in one query value; how they are joined is up to the caller.
     */
    @GET("feed")
    suspend fun getFeedByTopics(
        @Header("X-Api-Key") key: String,
        @Header("X-Api-Token") token: String,
        @Query("topics") topics: String
    ): Response<List<ArticleApiModel>>

    @POST("push/registrations")
    suspend fun register(
        @Header("X-Api-Key") key: String,
        @Header("X-Api-Token") token: String,
        @Body registration: PushRegistrationApiModel
    ): Response<Unit>

    @PUT("push/registrations")
    suspend fun updateRegistration(
        @Header("X-Api-Key") key: String,
        @Header("X-Api-Token") token: String,
        @Body registration: PushRegistrationApiModel
    ): Response<Unit>
}
