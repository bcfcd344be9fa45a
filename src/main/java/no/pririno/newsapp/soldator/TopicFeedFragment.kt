/*
 * Shows the articles of one topic in a list and logs how far the user reads. The view model is
 * built from the navigation arguments through the injected factory. Once the view exists, the
 * fragment sets up the toolbar and observes two streams: the topic, which sets the toolbar title,
 * and the articles, which fill the adapter and show or hide the progress bar. Tapping an article
 * opens its URL, and a screen-view event plus a bottom-of-list event are logged.
 */
package no.pririno.newsapp.soldator

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import no.pririno.newsapp.api.logging.LogExtras
import no.nyhetsvarsel.sognavis.R
import app.core.shared.topic.model.ArticleItem
import app.core.shared.topic.model.TopicItem
import app.news.main.common.ui.ArticleNavigator
import app.core.shared.common.preferences.AppSharedPreferences
import app.core.shared.common.ui.list.ItemClickListener
import app.core.result.ApiResult
import app.logging.AnalyticsLogger
import soldator.ui.TopicFeedFragmentArgs
import soldator.ui.TopicFeedViewModel
import app.core.shared.topic.adapter.TopicFeedAdapter
import app.core.shared.topic.factory.TopicFeedViewModelFactory

class TopicFeedFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: TopicFeedViewModelFactory
    @Inject
    lateinit var navigation: ArticleNavigator
    @Inject
    lateinit var logger: AnalyticsLogger
    @Inject
    lateinit var amediaSharedPreferences: AppSharedPreferences

    private val navArgs: TopicFeedFragmentArgs by navArgs()
    /**
     * The lambda runs only on first access, which happens in onViewCreated after injection, so the
     * factory is set up then; it also stores the arguments on the shared factory instance before
     * creating the view model.
     */
    private val viewModel: TopicFeedViewModel by viewModels { viewModelFactory.apply { args = navArgs } }

    companion object {
        const val defaultPosition: Int = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        navigation.setupWithToolbar(toolbar)

        // While the result has no data yet, the title becomes null and the toolbar shows no title.
        viewModel.topicsLiveData.observe(viewLifecycleOwner, Observer { result ->
            val topic = result.data as TopicItem?
            val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
            toolbar.title = topic?.title
        })

        val adapter = TopicFeedAdapter(
            viewLifecycleOwner,
            amediaSharedPreferences,
            logger,
            customUnitList = null,
            itemClickListener = object : ItemClickListener<ArticleItem> {
                override fun onItemClick(item: ArticleItem, view: View) {
                    // Opens the article through the view model's navigator, not the injected one,
                    // after parsing the item's url string into a Uri.
                    viewModel.navigation.openUri(Uri.parse(item.url))
                }
            }
        )

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        // Each emission replaces the whole adapter list with result.data. The progress bar stays
        // visible only while the result reports loading.
        viewModel.articlesLiveData.observe(viewLifecycleOwner, Observer { result: ApiResult<List<ArticleItem>> ->
            adapter.setItems(result.data)

            val progressBar = requireView().findViewById<ProgressBar>(R.id.progressBar)
            progressBar.visibility = if (result.isLoading()) View.VISIBLE else View.GONE
        })

        val recyclerView2 = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView2.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Logs when the list has come to rest at its bottom
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // This fires on every scroll that stops at the end, so one visit can log several
                // times. A list shorter than the screen also counts as being at the bottom.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The count is sent as a string, so an unset adapter gives the text "null".
                    val itemCount = requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount.toString()

                    logger.logUserExtras(
                        LogExtras.createUserExtras(
                            LogExtras.PageType.Topic, LogExtras.Gesture.Swipe,
                            "TOPIC-FEED", LogExtras.Action.ReachedBottomOfView, extras = mapOf("articlesDisplayed" to itemCount)
                        )
                    )
                }
            }
        })

        // Runs on every view creation, so coming back from the back stack logs another screen
        // view.
        logger.logEvent("SYSTEM_TOPIC-PAGE-SCREEN_VIEW")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passes attachToRoot as false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_topic_feed, container, false)
    }
}
