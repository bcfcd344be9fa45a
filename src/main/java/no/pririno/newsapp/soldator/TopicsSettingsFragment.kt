/*
 * Shows every topic as a switch that reflects its subscription, and writes each toggle to the
 * topic repository. The switches are rebuilt from scratch for each topics result, which is
 * observed with the view's lifecycle. A separate button hands off to
 * NotificationSettingsClickListener.
 */
package no.pririno.newsapp.soldator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.core.result.ApiResult
import app.news.core.push.NotificationUtil
import app.news.shared.core.viewmodel.ViewModelFactory
import app.topic.model.Topic
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import kotlinx.coroutines.launch
import no.nyhetsvarsel.sognavis.R
import soldator.ui.NotificationSettingsClickListener
import soldator.ui.TopicSubscriptionViewModel

/**
 * The topics with a subscribe switch each, and a button to the system's notification settings.
 */
class TopicsSettingsFragment : DaggerFragment() {
    @Inject
    lateinit var notificationUtil: NotificationUtil
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<TopicSubscriptionViewModel>

    /** Lives as long as the screen; when it goes, changed subscriptions re-register push. */
    private val viewModel: TopicSubscriptionViewModel by viewModels { viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_topics_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.notificationSettingsButton)
            .setOnClickListener(NotificationSettingsClickListener(this))

        val topicList = view.findViewById<LinearLayout>(R.id.topicList)
        viewModel.topicsLiveData.observe(viewLifecycleOwner) { result: ApiResult<List<Topic>> ->
            topicList.removeAllViews()
            result.data?.forEach { topic ->
                val switch = SwitchCompat(requireContext())
                switch.text = topic.name
                // The checked state is set before the listener is attached, so showing the stored
                // state does not write it back.
                switch.isChecked = topic.subscribed
                // The write runs in the fragment's lifecycleScope rather than the view's, so it
                // outlives the view and is cancelled only when the fragment is destroyed.
                switch.setOnCheckedChangeListener { _, isChecked ->
                    lifecycleScope.launch { viewModel.topicRepository.updateIsSubscribedTopic(topic.id, isChecked) }
                }
                // Switches stack in the order the topics arrive.
                topicList.addView(switch)
            }
        }
    }
}
