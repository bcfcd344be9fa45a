package app.news.shared.web

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.core.result.ApiResult
import app.navigation.NewspaperSites
import app.topic.TopicRepository
import javax.inject.Inject
import lib.news.app.push.FirebasePushRegistrationService

/**
 * Holds the sub URLs of a web page: the URLs whose links stay in the page. The list survives the
 * page's view, so a page coming back from the back stack finds it in the requester's cache.
 */
class WebPageViewModel @Inject constructor(
    val topicRepository: TopicRepository,
    val pushRegistrationService: FirebasePushRegistrationService
) : ViewModel() {
    /**
     * It lives as long as the view model, so a page back from the back stack gets the last loaded
     * result again.
     */
    val urlRequester = UrlRequester()

    /** The sub URLs of each loaded list; results without data give an empty list. */
    val urlLivedata: LiveData<List<String>> =
        Transformations.map(urlRequester.cache.asLiveData()) { it.data ?: emptyList() }

    /** The state of the page's URL request. */
    val webPageState: LiveData<ApiResult<List<String>>> = urlRequester.cache.asLiveData()
}

/** Loads the newspaper sites as the sub URL list into its cache. */
class UrlRequester {
    val cache = ResultCache<List<String>>()

    /**
     * Each call replaces the cached result. It uses setValue, so it must be called on the main
     * thread.
     */
    fun load() {
        // toList builds a new list, so observers never hold the newspaperUrls collection itself.
        cache.result.value = ApiResult.success(NewspaperSites.newspaperUrls.toList())
    }
}

/** The last result of a request, read through [asLiveData]. */
class ResultCache<T> {
    val result = MutableLiveData<ApiResult<T>>()

    fun asLiveData(): LiveData<ApiResult<T>> = result
}
