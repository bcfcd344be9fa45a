package app.api.model

import android.content.Context
import app.core.result.ApiResult
import javax.inject.Inject
import javax.inject.Singleton
import no.nyhetsvarsel.sognavis.R
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The news backend's topics API, with the key and token every request sends. Address, key and
 * token are settings.
 */
@Singleton
class TopicsService @Inject constructor(context: Context) {

    /**
     * The key and token are read from resources once, when this singleton is built.
     */
    val request = Request(
        context.getString(R.string.topics_api_key),
        context.getString(R.string.topics_api_token)
    )

    /**
     * Retrofit rejects a base URL without a trailing slash, so the topics_api_url setting must end
     * with '/'.
     */
    val api: TopicsApi = Retrofit.Builder()
        .baseUrl(context.getString(R.string.topics_api_url))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(TopicsApi::class.java)

    suspend fun queryTopics(): ApiResult<List<TopicApiModel>> = TopicsFetcher(this).fetch()

    class Request(val key: String, val token: String)
}
