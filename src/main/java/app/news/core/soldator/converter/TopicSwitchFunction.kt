package app.news.core.soldator.converter

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.result.ApiResult
import app.core.shared.topic.model.TopicItem
import app.feed.converter.TopicLiveDataCoroutine
import app.topic.model.Topic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Switch function: each topic gets a new LiveData, filled with the converted topic by a coroutine
 * in the given scope.
 */
class TopicSwitchFunction(
    val state: TopicArticlesMapper,
    private val scope: CoroutineScope
) : Function<ApiResult<Topic>, LiveData<ApiResult<TopicItem>>> {

    /**
     * Each call makes a new LiveData, so an older topic's late result goes unobserved after a
     * switch.
     */
    override fun apply(resource: ApiResult<Topic>): LiveData<ApiResult<TopicItem>> {
        val liveData = MutableLiveData<ApiResult<TopicItem>>()
        // Returned empty; it is filled only if the scope is still active.
        scope.launch { TopicLiveDataCoroutine(this@TopicSwitchFunction, resource, liveData).convert() }
        return liveData
    }
}
