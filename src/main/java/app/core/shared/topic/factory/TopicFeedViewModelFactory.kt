/*
 * Builds the topic feed view model from the injected repositories and navigator, plus per-screen
 * args that are assigned after injection.
 */
package app.core.shared.topic.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.news.core.repository.ArticleRepository
import app.news.main.common.ui.ArticleNavigator
import app.topic.TopicRepository
import javax.inject.Inject
import soldator.ui.TopicFeedFragmentArgs
import soldator.ui.TopicFeedViewModel

/** Creates the TopicFeedViewModel of the topic in [args], which the fragment sets first. */
class TopicFeedViewModelFactory @Inject constructor(
    private val topicRepository: TopicRepository,
    private val articleRepository: ArticleRepository,
    private val navigation: ArticleNavigator
) : ViewModelProvider.Factory {
    /**
     * Must be set before the first create call; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var args: TopicFeedFragmentArgs

    /**
     * The requested class is ignored: every request gets a TopicFeedViewModel, cast without a
     * check.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        TopicFeedViewModel(args, topicRepository, articleRepository, navigation) as T
}
