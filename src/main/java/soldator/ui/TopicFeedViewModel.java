/*
 * Backs the feed for one topic, identified by topicId from TopicFeedFragmentArgs. Articles come
 * from an ArticlesNetworkBoundResource limited to that topic: its fetch is launched in
 * viewModelScope, and its LiveData is switch-mapped through ResourceToLiveDataMapper. The topic
 * itself is observed through the local topic DAO and switch-mapped through TopicSwitchFunction
 * with a TopicArticlesMapper. Both streams are built lazily on the first getter call, so the fetch
 * starts only when articles are first requested.
 */
package soldator.ui;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.core.result.ApiResult;
import app.core.shared.topic.model.ArticleItem;
import app.core.shared.topic.model.TopicItem;
import app.news.main.common.ui.ArticleNavigator;
import app.news.core.repository.ArticleRepository;
import app.news.core.repository.ArticlesNetworkBoundResource;
import app.topic.NetworkBoundResource;
import app.topic.TopicRepository;
import app.topic.local.LocalTopicsDataSource;
import app.news.core.soldator.converter.TopicArticlesMapper;
import app.news.core.soldator.converter.TopicSwitchFunction;

import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class TopicFeedViewModel extends ViewModel {
    public final ArticleRepository articleRepository;
    public final TopicFeedFragmentArgs args;
    /**
     * Runs once, on the first getArticlesLiveData call; later calls reuse the chain and do not
     * fetch again.
     */
    public final Lazy articlesLiveData$delegate = LazyKt.lazy(new Function0<LiveData>() {
        @Override
        public LiveData invoke() {
            ArticleRepository articleRepository = TopicFeedViewModel.this.articleRepository;
            // A one-element list for this screen's single topic; for example, topicId "sport"
            // gives ["sport"].
            List topicIds = CollectionsKt.listOf(TopicFeedViewModel.this.args.topicId);
            Objects.requireNonNull(articleRepository);
            Intrinsics.checkNotNullParameter(topicIds, "topicIds");
            // One resource instance is both launched and read, so the fetch feeds the same
            // LiveData that is mapped below.
            NetworkBoundResource fetchArticles = new ArticlesNetworkBoundResource(articleRepository, topicIds);
            // Launched in viewModelScope, so clearing the view model cancels an unfinished fetch.
            BuildersKt.launch(ViewModelKt.getViewModelScope(TopicFeedViewModel.this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FetchArticlesCoroutine(fetchArticles, null));
            // Each ApiResult the resource emits goes to ResourceToLiveDataMapper, which launches
            // its own coroutine in this same scope.
            return Transformations.switchMap(fetchArticles.asLiveData(), new ResourceToLiveDataMapper(TopicFeedViewModel.this));
        }
    });
    public final ArticleNavigator navigation;
    public final TopicRepository topicRepository;
    /**
     * Topic stream for the same topicId, built on the first getTopicsLiveData call.
     */
    public final Lazy topicsLiveData$delegate = LazyKt.lazy(new Function0<LiveData>() {
        @Override
        public LiveData invoke() {
            TopicArticlesMapper topicArticlesMapper = new TopicArticlesMapper(TopicFeedViewModel.this.topicRepository, TopicFeedViewModel.this.articleRepository);
            TopicRepository topicRepository = TopicFeedViewModel.this.topicRepository;
            String topicId = TopicFeedViewModel.this.args.topicId;
            Objects.requireNonNull(topicRepository);
            Intrinsics.checkNotNullParameter(topicId, "topicId");
            // Reads through the repository's local data source and its DAO rather than a
            // repository method.
            LocalTopicsDataSource localTopicsDataSource = topicRepository.localTopicsDataSource;
            Objects.requireNonNull(localTopicsDataSource);
            Intrinsics.checkNotNullParameter(topicId, "id");
            // The DAO result is converted to LiveData so that switchMap can consume it.
            LiveData source = FlowLiveDataConversions.asLiveData(localTopicsDataSource.topicDao.observeTopic(topicId));
            CoroutineScope scope = ViewModelKt.getViewModelScope(TopicFeedViewModel.this);
            Intrinsics.checkNotNullParameter(source, "source");
            Intrinsics.checkNotNullParameter(scope, "coroutineScope");
            // Each emitted topic goes to TopicSwitchFunction, which receives viewModelScope for
            // any coroutines it launches.
            LiveData switchMap = Transformations.switchMap(source, new TopicSwitchFunction(topicArticlesMapper, scope));
            Intrinsics.checkNotNullExpressionValue(switchMap, "Transformations.switchMa\u2026       liveData\n        }");
            return switchMap;
        }
    });

    /**
     * args must be non-null; its topicId drives both streams.
     */
    public TopicFeedViewModel(TopicFeedFragmentArgs topicFeedFragmentArgs, TopicRepository topicRepository, ArticleRepository articleRepository, ArticleNavigator articleNavigator) {
        Intrinsics.checkNotNullParameter(topicFeedFragmentArgs, "args");
        Intrinsics.checkNotNullParameter(topicRepository, "topicRepository");
        Intrinsics.checkNotNullParameter(articleRepository, "articleRepository");
        Intrinsics.checkNotNullParameter(articleNavigator, "navigation");
        this.args = topicFeedFragmentArgs;
        this.topicRepository = topicRepository;
        this.articleRepository = articleRepository;
        this.navigation = articleNavigator;
    }

    /**
     * The first call also starts the article fetch as a side effect.
     */
    public final LiveData<ApiResult<List<ArticleItem>>> getArticlesLiveData() {
        return (LiveData) this.articlesLiveData$delegate.getValue();
    }

    public final LiveData<ApiResult<TopicItem>> getTopicsLiveData() {
        return (LiveData) this.topicsLiveData$delegate.getValue();
    }
}
