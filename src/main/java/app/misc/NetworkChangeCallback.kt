package app.misc

import android.net.ConnectivityManager
import android.net.Network

/**
 * Posts the availability of the default network to [connectivityData]
 */
class NetworkChangeCallback(val connectivityData: ConnectivityLiveData) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        // postValue lets this run on ConnectivityManager's callback thread rather than the main
        // thread.
        connectivityData.postValue(true)
    }

    override fun onLost(network: Network) {
        connectivityData.postValue(false)
    }

}
