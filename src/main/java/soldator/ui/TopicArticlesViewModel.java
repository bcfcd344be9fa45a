/*
 * Exposes two lazily built LiveData streams of topics and articles. The repository's
 * latest-articles flow is converted to LiveData and switch-mapped through
 * ArticleListSwitchFunction with a TopicsMapper. The repository's topics LiveData is switch-mapped
 * through TopicListSwitchFunction with a TopicArticlesMapper. Both functions receive
 * viewModelScope, so coroutines they launch there are cancelled when the view model is cleared.
 * Nothing is built or observed until a getter is first called.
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
import app.topic.TopicRepository;
import app.news.core.soldator.converter.ArticleListSwitchFunction;
import app.news.core.soldator.converter.TopicArticlesMapper;
import app.news.core.soldator.converter.TopicListSwitchFunction;
import app.news.core.soldator.converter.TopicsMapper;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class TopicArticlesViewModel extends ViewModel {
    /**
     * Built on the first getArticlesLiveData call; kotlin lazy is synchronized by default, so
     * concurrent first calls still build a single chain.
     */
    public final Lazy articlesLiveData$delegate = LazyKt.lazy(new Function0<LiveData>() {
        @Override
        public LiveData invoke() {
            TopicsMapper topicsMapper = new TopicsMapper(TopicArticlesViewModel.this.topicRepository);
            // asLiveData starts collecting the flow when the resulting LiveData becomes active.
            LiveData source = FlowLiveDataConversions.asLiveData(TopicArticlesViewModel.this.articleRepository.latestArticles);
            CoroutineScope scope = ViewModelKt.getViewModelScope(TopicArticlesViewModel.this);
            Intrinsics.checkNotNullParameter(source, "source");
            Intrinsics.checkNotNullParameter(scope, "coroutineScope");
            // switchMap hands each new article list to the function and forwards only the LiveData
            // it returned last, dropping earlier ones.
            LiveData switchMap = Transformations.switchMap(source, new ArticleListSwitchFunction(topicsMapper, scope));
            Intrinsics.checkNotNullExpressionValue(switchMap, "Transformations.switchMa\u2026       liveData\n        }");
            return switchMap;
        }
    });
    /**
     * Same pattern as the articles chain, but the source is already LiveData, so no flow
     * conversion is needed.
     */
    public final Lazy topicsLiveData$delegate = LazyKt.lazy(new Function0<LiveData>() {
        @Override
        public LiveData invoke() {
            // Unlike TopicsMapper above, this mapper needs both repositories.
            TopicArticlesMapper topicArticlesMapper = new TopicArticlesMapper(TopicArticlesViewModel.this.topicRepository, TopicArticlesViewModel.this.articleRepository);
            LiveData source = TopicArticlesViewModel.this.topicRepository.topics;
            CoroutineScope scope = ViewModelKt.getViewModelScope(TopicArticlesViewModel.this);
            Intrinsics.checkNotNullParameter(source, "source");
            Intrinsics.checkNotNullParameter(scope, "coroutineScope");
            LiveData switchMap = Transformations.switchMap(source, new TopicListSwitchFunction(topicArticlesMapper, scope));
            Intrinsics.checkNotNullExpressionValue(switchMap, "Transformations.switchMa\u2026       liveData\n        }");
            return switchMap;
        }
    });
    /**
     * The lazy initializers above read these fields; that works only because the lambdas run on
     * first getter call, after the constructor has assigned them.
     */
    public final ArticleRepository articleRepository;
    public final ArticleNavigator navigation;
    public final TopicRepository topicRepository;

    public TopicArticlesViewModel(TopicRepository topicRepository, ArticleRepository articleRepository, ArticleNavigator articleNavigator) {
        Intrinsics.checkNotNullParameter(topicRepository, "topicRepository");
        Intrinsics.checkNotNullParameter(articleRepository, "articleRepository");
        Intrinsics.checkNotNullParameter(articleNavigator, "navigation");
        this.topicRepository = topicRepository;
        this.articleRepository = articleRepository;
        this.navigation = articleNavigator;
    }

    /**
     * Repeated calls return the same LiveData instance rather than a new chain.
     */
    public final LiveData<ApiResult<List<ArticleItem>>> getArticlesLiveData() {
        return (LiveData) this.articlesLiveData$delegate.getValue();
    }

    public final LiveData<ApiResult<List<TopicItem>>> getTopicsLiveData() {
        return (LiveData) this.topicsLiveData$delegate.getValue();
    }
}
