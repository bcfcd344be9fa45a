package app.news.shared.web

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.webview.bridge.TopicSubscriptionBridge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.nyhetsvarsel.sognavis.R
import no.pririno.newsapp.webpage.WebPageFragment

/**
 * The page scripts' "pushapp" interface: offers a dialog to subscribe to the page's topics and
 * subscribes to them through the TopicRepository, then updates the push registration.
 */
class PushApp(private val fragment: WebPageFragment) : TopicSubscriptionBridge() {
    /**
     * tags may hold several topic ids; the dialog lists them joined by commas.
     */
    override fun subscribeTopics(tags: Array<String>) {
        // Page scripts call in on the WebView's script thread; the dialog is shown on the main
        // thread.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            // The page's own view model, as the fragment created it
            val viewModel = ViewModelProvider(fragment, fragment.viewModelFactory)[WebPageViewModel::class.java]
            // The dialog's buttons act only while the fragment's lifecycle scope is alive.
            AlertDialog.Builder(fragment.requireContext())
                .setTitle(R.string.subscribe_topic_dialog_title)
                .setMessage(tags.joinToString())
                .setPositiveButton(R.string.subscribe_topic_dialog_positive) { _, _ ->
                    fragment.lifecycleScope.launch {
                        // All tags are stored as subscribed before the registration update, so
                        // that one update sends all of them.
                        tags.forEach { viewModel.topicRepository.updateIsSubscribedTopic(it, true) }
                        // The backend's push registration follows the new subscriptions
                        viewModel.pushRegistrationService.updateRegistration()
                    }
                }
                .setNegativeButton(R.string.subscribe_topic_dialog_negative, null)
                .show()
        }
    }
}
