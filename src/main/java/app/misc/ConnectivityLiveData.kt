/*
 * Publishes connectivity as a Boolean live value that NetworkChangeCallback posts to. The callback
 * is registered for the default network only while observers are active, and it is removed when
 * none remain.
 */
package app.misc

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.MutableLiveData

/**
 * Returns a live data object which will notify observers when the network state changes
 */
class ConnectivityLiveData(context: Context) : MutableLiveData<Boolean>() {

    @JvmField
    val connectivityManager: ConnectivityManager =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

    /**
     * Lazy so that one callback object is created and the same instance is both registered and
     * unregistered.
     */
    private val callback: Lazy<NetworkChangeCallback> = lazy {
        NetworkChangeCallback(this)
    }

    override fun onActive() {
        super.onActive()
        connectivityManager.registerDefaultNetworkCallback(callback.value)
    }

    override fun onInactive() {
        super.onInactive()
        connectivityManager.unregisterNetworkCallback(callback.value)
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
