/*
 * Turns an article-list result into display items and publishes them: the mapping, including topic
 * lookups through the owner's repository, runs on Dispatchers.Default, then the finished result is
 * handed to the LiveData.
 */
package app.feed.converter

import androidx.lifecycle.MutableLiveData
import app.core.result.ApiResult
import app.core.shared.topic.model.ArticleItem
import app.news.core.soldator.converter.ArticleListSwitchFunction
import app.topic.model.ArticleEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArticleListLiveDataCoroutine(
    private val converter: ArticleListSwitchFunction,
    private val resource: ApiResult<List<ArticleEntity>>,
    private val liveData: MutableLiveData<ApiResult<List<ArticleItem>>>
) {

    suspend fun convert() {
        val articleConverter = FeedArticleConverter(converter.owner.repository)
        val topic = withContext(Dispatchers.Default) {
            ArticleListResourceCoroutine(articleConverter, resource).convert()
        }

        // LiveData.value may only be set on the main thread, so the assignment switches back to
        // Main.
        withContext(Dispatchers.Main) {
            liveData.value = topic
        }
    }
}
