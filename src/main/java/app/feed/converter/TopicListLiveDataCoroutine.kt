/*
 * Converts a topic-list result to TopicItems on Dispatchers.Default using the mapper held in the
 * switch function's state, then sets the LiveData value on Dispatchers.Main.
 */
package app.feed.converter

import androidx.lifecycle.MutableLiveData
import app.core.result.ApiResult
import app.core.shared.topic.model.TopicItem
import app.news.core.soldator.converter.TopicListSwitchFunction
import app.topic.model.Topic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TopicListLiveDataCoroutine(
    private val converter: TopicListSwitchFunction,
    private val resource: ApiResult<List<Topic>>,
    private val liveData: MutableLiveData<ApiResult<List<TopicItem>>>
) {

    suspend fun convert() {
        val topic = withContext(Dispatchers.Default) {
            TopicListResourceCoroutine(converter.state, resource).convert()
        }

        // The main-thread switch is needed because LiveData.value must be set there.
        withContext(Dispatchers.Main) {
            liveData.value = topic
        }
    }
}
