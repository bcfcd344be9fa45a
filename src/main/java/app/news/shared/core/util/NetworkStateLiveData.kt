/*
 * Emits true or false as the default network appears or is lost, registering the callback only
 * while the LiveData has active observers.
 */
package app.news.shared.core.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData

/**
 * Whether the device has a network, following the default network while observed (Android N and
 * later).
 */
class NetworkStateLiveData(context: Context) : LiveData<Boolean>() {
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        // Callbacks arrive on a system thread, so postValue is used rather than setting value.
        override fun onAvailable(network: Network) = postValue(true)

        override fun onLost(network: Network) = postValue(false)
    }

    override fun onActive() {
        // Observers get a value at once, taken from the active network, before any callback
        // arrives.
        value = connectivityManager.activeNetwork != null
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    override fun onInactive() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
