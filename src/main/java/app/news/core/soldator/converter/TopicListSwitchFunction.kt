package app.news.core.soldator.converter

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.result.ApiResult
import app.core.shared.topic.model.TopicItem
import app.feed.converter.TopicListLiveDataCoroutine
import app.topic.model.Topic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Switch function: each topic list gets a new LiveData, filled with the converted topics by a
 * coroutine in the given scope.
 */
class TopicListSwitchFunction(
    val state: TopicArticlesMapper,
    private val scope: CoroutineScope
) : Function<ApiResult<List<Topic>>, LiveData<ApiResult<List<TopicItem>>>> {

    /**
     * Each call makes a new LiveData. After a switch, the previous one's late result is no longer
     * observed.
     */
    override fun apply(resource: ApiResult<List<Topic>>): LiveData<ApiResult<List<TopicItem>>> {
        val liveData = MutableLiveData<ApiResult<List<TopicItem>>>()
        // Returned empty; it is filled only if the scope is still active when the conversion runs.
        scope.launch { TopicListLiveDataCoroutine(this@TopicListSwitchFunction, resource, liveData).convert() }
        return liveData
    }
}
