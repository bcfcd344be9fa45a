/*
 * Shows the feed tab's start screen: one button per topic, a list of articles and a button to the
 * topics settings. Topics and articles come from two LiveData streams on TopicArticlesViewModel.
 * Both are observed with the view's lifecycle owner, so updates stop when the view is destroyed.
 * Each topics result rebuilds the buttons, and each articles result replaces the adapter's items.
 * Every click goes through the view model's navigation, and each time the view is created one
 * topic fetch starts in the view's lifecycle scope.
 */
package no.pririno.newsapp.soldator

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.result.ApiResult
import app.core.shared.common.preferences.AppSharedPreferences
import app.core.shared.common.ui.list.ItemClickListener
import app.core.shared.topic.adapter.TopicFeedAdapter
import app.core.shared.topic.model.ArticleItem
import app.core.shared.topic.model.TopicItem
import app.logging.AnalyticsLogger
import app.news.shared.core.viewmodel.ViewModelFactory
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import kotlinx.coroutines.launch
import no.nyhetsvarsel.sognavis.R
import soldator.ui.TopicArticlesViewModel

/**
 * The feed tab's start: the topics, each opening its topic feed, the latest articles of the
 * subscribed topics, each opening its page, and the way to the topics settings.
 */
class MyFeedFragment : DaggerFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<TopicArticlesViewModel>
    @Inject
    lateinit var logger: AnalyticsLogger
    @Inject
    lateinit var amediaSharedPreferences: AppSharedPreferences

    /**
     * Built lazily by the injected factory on first access, so it must not be read before
     * injection has set viewModelFactory.
     */
    private val viewModel: TopicArticlesViewModel by viewModels { viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_my_feed, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The topics are synced with the news backend whenever the feed tab's start is shown.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.topicRepository.topicFetcher.fetch() }

        view.findViewById<View>(R.id.topicsSettingsButton).setOnClickListener {
            viewModel.navigation.openTopicsSettings()
        }

        val topicList = view.findViewById<LinearLayout>(R.id.topicList)
        // The list is cleared on every result so topics are not added twice, and a result without
        // data leaves the list empty.
        viewModel.topicsLiveData.observe(viewLifecycleOwner) { result: ApiResult<List<TopicItem>> ->
            topicList.removeAllViews()
            result.data?.forEach { topic ->
                val button = Button(requireContext())
                button.text = topic.title
                // Each listener captures its own topic, so every button opens the id it was built
                // for.
                button.setOnClickListener { viewModel.navigation.openTopic(topic.id) }
                topicList.addView(button)
            }
        }

        val adapter = TopicFeedAdapter(
            viewLifecycleOwner,
            amediaSharedPreferences,
            logger,
            customUnitList = null,
            itemClickListener = object : ItemClickListener<ArticleItem> {
                override fun onItemClick(item: ArticleItem, view: View) {
                    // The item's url string is parsed as is and handed to navigation, which
                    // decides where it opens.
                    viewModel.navigation.openUri(Uri.parse(item.url))
                }
            }
        )
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // The adapter is given result.data directly, so a result without data is passed on as
        // null.
        viewModel.articlesLiveData.observe(viewLifecycleOwner) { result: ApiResult<List<ArticleItem>> ->
            adapter.setItems(result.data)
        }
    }
}
