/*
 * Tracks subscription changes made while this view model lives and re-registers for push if any
 * occurred. The constructor attaches a TopicListObserver to the repository's topics LiveData with
 * observeForever. onCleared detaches it, compares the first and latest snapshots, and calls
 * register with null when they differ. Because observeForever is used, the observer receives
 * updates regardless of any screen lifecycle until onCleared runs.
 */
package soldator.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.core.result.ApiResult;
import app.logging.AnalyticsLogger;
import lib.news.app.push.FirebasePushRegistrationService;
import app.topic.TopicRepository;
import app.topic.model.Topic;

import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TopicSubscriptionViewModel extends ViewModel {
    public final AnalyticsLogger logger;
    public final FirebasePushRegistrationService pushRegistrationService;
    public final TopicListObserver topicObserver;
    public final TopicRepository topicRepository;
    public final Lazy topicIdsSource$delegate = LazyKt.lazy(new Function0<LiveData>() {
        @Override
        public LiveData invoke() {
            return TopicSubscriptionViewModel.this.topicRepository.topicIdsResource.asLiveData();
        }
    });
    public final Lazy topicsSource$delegate = LazyKt.lazy(new Function0<LiveData>() {
        @Override
        public LiveData invoke() {
            return TopicSubscriptionViewModel.this.topicRepository.topics;
        }
    });

    public TopicSubscriptionViewModel(TopicRepository topicRepository, AnalyticsLogger analyticsLogger, FirebasePushRegistrationService pushRegistrationService) {
        Intrinsics.checkNotNullParameter(topicRepository, "topicRepository");
        Intrinsics.checkNotNullParameter(analyticsLogger, "logger");
        Intrinsics.checkNotNullParameter(pushRegistrationService, "firebasePushRegistrationService");
        this.topicRepository = topicRepository;
        this.logger = analyticsLogger;
        this.pushRegistrationService = pushRegistrationService;
        // The observer must exist before observeForever, and onCleared must remove it, or the
        // repository LiveData keeps holding it.
        this.topicObserver = new TopicListObserver();
        // Triggers the topicsSource lazy, so the repository's topics LiveData is obtained during
        // construction.
        getTopicsLiveData().observeForever(this.topicObserver);
    }

    public final LiveData<ApiResult<List<Topic>>> getTopicsLiveData() {
        Lazy lazy = this.topicsSource$delegate;
        return (LiveData) lazy.getValue();
    }

    @Override
    public void onCleared() {
        Integer initialCount;
        boolean changed;
        // Detached first so no update can replace a snapshot during the comparison.
        getTopicsLiveData().removeObserver(this.topicObserver);
        List<Topic> allTopics = this.topicObserver.allTopics;
        boolean register = false;
        if (allTopics != null) {
            // Sizes are boxed so a never-loaded list (null) compares unequal to an empty one.
            initialCount = Integer.valueOf(allTopics.size());
        } else {
            initialCount = null;
        }
        List<Topic> latestTopics = this.topicObserver.latestTopics;
        // Subscriptions changed if the list size differs or any topic was added, removed or toggled
        if (!Intrinsics.areEqual(initialCount, latestTopics != null ? Integer.valueOf(latestTopics.size()) : null)) {
            changed = true;
        } else {
            // With equal sizes, for example first [a subscribed, b not] and latest [a subscribed,
            // b subscribed], b's flag differs and changed becomes true.
            List<Topic> initialTopics = this.topicObserver.allTopics;
            changed = false;
            // If no list ever arrived, both sizes are null and equal, so this skips the loop and
            // nothing is registered.
            if (initialTopics != null) {
                for (Topic topic : initialTopics) {
                    boolean subscribed = topic.subscribed;
                    List<Topic> currentTopics = this.topicObserver.latestTopics;
                    Topic match = null;
                    if (currentTopics != null) {
                        Iterator<Topic> it = currentTopics.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            Topic next = it.next();
                            // Linear search for each initial topic, so comparison cost grows with
                            // the product of the two list sizes.
                            if (Intrinsics.areEqual(next.id, topic.id)) {
                                match = next;
                                break;
                            }
                        }
                    }
                    if (match != null) {
                        if (subscribed != match.subscribed) {
                            changed = true;
                            break;
                        }
                    } else {
                        // An initial topic id missing from the latest list counts as a change even
                        // when the sizes match.
                        changed = true;
                        break;
                    }
                }
            }
        }
        if (changed) {
            register = true;
        }
        // register runs at most once per onCleared.
        if (register) {
            this.pushRegistrationService.register(null);
        }
    }
}
