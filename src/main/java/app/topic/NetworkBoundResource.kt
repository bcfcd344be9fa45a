package app.topic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.core.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Data from the local store, refreshed from the network: [fetch] shows the stored data as loading,
 * fetches, and on success clears the store and saves the processed response as one step, then
 * shows the store as success; on failure [onFetchFailed] decides what is shown.
 */
abstract class NetworkBoundResource<ResultType, RequestType> {

    val result = MediatorLiveData<ApiResult<ResultType>>()

    private var dbSource: LiveData<ResultType>? = null

    fun asLiveData(): LiveData<ApiResult<ResultType>> = result

    /**
     * It runs on Main because MediatorLiveData sources and setValue need the main thread.
     */
    suspend fun fetch() = withContext(Dispatchers.Main) {
        // This drops the previous fetch's store source, so its success updates can't overwrite
        // this fetch's loading state.
        dbSource?.let { result.removeSource(it) }
        // Data shown before this fetch stays beside the loading status
        result.value = ApiResult.loading(result.value?.data)
        val loading = loadFromDb()
        // While the fetch runs, store changes show as loading and not as success.
        result.addSource(loading) { result.value = ApiResult.loading(it) }
        val response = fetchFromNetwork()
        // The source is removed before clear and save, so the emptied store never shows as loading
        // with no data.
        result.removeSource(loading)
        if (response.status == ApiResult.Status.SUCCESS) {
            val processed = processResponse(response)
            // One step that a cancelled scope can't split, so the store is never left cleared
            withContext(NonCancellable) {
                clearLocalTopics()
                saveCallResult(processed)
            }
            // This is a new source from loadFromDb, kept so the next fetch can remove it.
            dbSource = loadFromDb().also { source ->
                result.addSource(source) { result.value = ApiResult.success(it) }
            }
        } else {
            // The result keeps its loading value unless onFetchFailed sets another.
            onFetchFailed(response)
        }
    }

    abstract fun loadFromDb(): LiveData<ResultType>

    abstract suspend fun fetchFromNetwork(): ApiResult<RequestType>

    abstract suspend fun processResponse(resource: ApiResult<RequestType>): ApiResult<ResultType>

    abstract suspend fun clearLocalTopics()

    abstract suspend fun saveCallResult(resource: ApiResult<ResultType>)

    abstract fun onFetchFailed(resource: ApiResult<RequestType>)
}
