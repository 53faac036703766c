package lokal.libraries.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.AppInstance

/**
 * The device's internet connection as live data: CONNECTED while a network is available,
 * DISCONNECTED once the last one is lost. It starts watching with the first observer.
 */
object ConnectionMonitor {
    val state: LiveData<ConnectionState> = object : MutableLiveData<ConnectionState>() {
        private var registered = false

        override fun onActive() {
            if (registered) return
            val context = AppInstance.application ?: return
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) = postValue(ConnectionState.CONNECTED)
                override fun onLost(network: Network) = postValue(ConnectionState.DISCONNECTED)
            })
            registered = true
        }
    }
}
