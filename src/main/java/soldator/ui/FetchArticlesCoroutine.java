/*
 * Wraps a NetworkBoundResource as a coroutine body. invoke ignores the scope and returns whatever
 * fetch returns for the given continuation: either the suspension marker or the finished result.
 * The constructor stores only the resource.
 */
package soldator.ui;

import app.topic.NetworkBoundResource;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine TopicFeedViewModel launches: runs the resource's fetch.
 */
public final class FetchArticlesCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final NetworkBoundResource fetchArticles;

    public FetchArticlesCoroutine(NetworkBoundResource fetchArticles, Continuation<?> completion) {
        this.fetchArticles = fetchArticles;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return this.fetchArticles.fetch(continuation);
    }
}
