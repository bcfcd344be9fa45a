package app.news.core.soldator.converter

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.result.ApiResult
import app.core.shared.topic.model.ArticleItem
import app.feed.converter.ArticleListLiveDataCoroutine
import app.topic.model.ArticleEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Switch function: each article list gets a new LiveData, filled with the converted articles by a
 * coroutine in the given scope.
 */
class ArticleListSwitchFunction(
    val owner: TopicsMapper,
    private val scope: CoroutineScope
) : Function<ApiResult<List<ArticleEntity>>, LiveData<ApiResult<List<ArticleItem>>>> {

    /**
     * Each call makes a new LiveData. After a switch, the previous one's late result is no longer
     * observed.
     */
    override fun apply(resource: ApiResult<List<ArticleEntity>>): LiveData<ApiResult<List<ArticleItem>>> {
        val liveData = MutableLiveData<ApiResult<List<ArticleItem>>>()
        // The LiveData is returned empty and gets its value when the conversion runs. If the scope
        // is cancelled first, it never gets one.
        scope.launch { ArticleListLiveDataCoroutine(this@ArticleListSwitchFunction, resource, liveData).convert() }
        return liveData
    }
}
