/*
 * A coroutine body that turns an article result into list items and publishes them. invoke starts
 * the suspending map directly in the caller's continuation without dispatching, so it returns
 * either the suspension marker or the finished result. map converts on the Default dispatcher with
 * a converter built on the mapper owner's topic repository. It then switches to Main to set the
 * LiveData, because LiveData.setValue must run on the main thread.
 */
package soldator.ui

import androidx.lifecycle.MutableLiveData
import app.core.result.ApiResult
import app.core.shared.topic.model.ArticleItem
import app.feed.converter.ArticleListResourceCoroutine
import app.feed.converter.FeedArticleConverter
import app.topic.model.ArticleEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The coroutine ResourceToLiveDataMapper launches: converts the articles off the main thread, each
 * with its topic's name, and publishes them to the LiveData on the main thread.
 */
class MapResourceCoroutine(
    private val mapper: ResourceToLiveDataMapper<*, *>,
    private val resource: ApiResult<List<ArticleEntity>>,
    private val liveData: MutableLiveData<ApiResult<List<ArticleItem>>>,
    completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { map() }.startCoroutineUninterceptedOrReturn(continuation)

    private suspend fun map() {
        val converter = FeedArticleConverter(mapper.owner.topicRepository)
        val articles = withContext(Dispatchers.Default) {
            ArticleListResourceCoroutine(converter, resource).convert()
        }
        withContext(Dispatchers.Main) {
            liveData.value = articles
        }
    }
}
