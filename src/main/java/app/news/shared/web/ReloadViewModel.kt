package app.news.shared.web

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Whether the page failed to load and is to be reloaded on resume or when the network returns. */
class ReloadViewModel : ViewModel() {
    private val reloadShouldBeTriggered = MutableLiveData<Boolean>()

    fun getReloadShouldBeTriggered(): LiveData<Boolean> = reloadShouldBeTriggered

    fun setReloadShouldBeTriggered(reload: Boolean) {
        // setValue must run on the main thread; LiveData throws when it is called from another
        // thread.
        reloadShouldBeTriggered.value = reload
    }
}
