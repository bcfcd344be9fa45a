/*
 * Switch-map function that turns each ApiResult into a fresh MutableLiveData and fills it from a
 * coroutine in the owning TopicFeedViewModel's scope.
 */
package soldator.ui;

import androidx.arch.core.util.Function;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import app.core.result.ApiResult;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ResourceToLiveDataMapper<I, O> implements Function {
    public final TopicFeedViewModel owner;

    public ResourceToLiveDataMapper(TopicFeedViewModel topicFeedViewModel) {
        this.owner = topicFeedViewModel;
    }

    @Override
    public Object apply(Object o) {
        ApiResult resource = (ApiResult) o;
        // A new LiveData per input lets switchMap drop the previous one when a newer result
        // arrives.
        MutableLiveData mutableLiveData = new MutableLiveData();
        // The coroutine runs in viewModelScope and is cancelled when the view model is cleared;
        // the LiveData is returned before it has any value.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this.owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MapResourceCoroutine(this, resource, mutableLiveData, null));
        return mutableLiveData;
    }
}
