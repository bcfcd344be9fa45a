package app.topic

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.Flow

/**
 * A store Flow that the view models turn into LiveData with asLiveData().
 */
class FlowResource<T>(val flow: Flow<T>) {

    /**
     * Each call makes a new LiveData that collects the flow while it has active observers.
     */
    fun asLiveData(): LiveData<T> = flow.asLiveData()
}
