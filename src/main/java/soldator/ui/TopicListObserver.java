/*
 * Observer that lets TopicSubscriptionViewModel compare the topic list as first seen with its
 * final state.
 */
package soldator.ui;

import androidx.lifecycle.Observer;

import app.core.result.ApiResult;
import app.topic.model.Topic;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

// Remembers the first loaded topic list and the most recent one
public final class TopicListObserver implements Observer<ApiResult<List<Topic>>> {
    /**
     * Cleared only by the first result whose data is non-null; results with null data change
     * neither flag nor lists.
     */
    public boolean firstLoad = true;
    public List<Topic> allTopics = null;
    public List<Topic> latestTopics = null;

    @Override
    public void onChanged(ApiResult<List<Topic>> apiResult) {
        ApiResult<List<Topic>> resource = apiResult;
        Intrinsics.checkNotNullParameter(resource, "resource");
        List<Topic> list = (List) resource.data;
        if (list != null) {
            if (this.firstLoad) {
                this.firstLoad = false;
                // After the first list, both fields point at the same list object.
                this.allTopics = list;
            }
            this.latestTopics = list;
        }
    }
}
