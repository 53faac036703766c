/*
 * Holds the network status that NetworkConnectionObserver shares: the set of checked networks, the
 * result of the last check and a LiveData connection state that starts as IDEAL.
 */
package lokal.libraries.common.utils

import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.MutableLiveData
import logging.Logger
import java.util.HashSet

object NetworkState {
    /**
     * Holds only networks whose check returned 2xx, and its size alone decides the state.
     */
    val activeNetworks = HashSet<Network>()
    val connectionState: MutableLiveData<ConnectionState> = MutableLiveData(ConnectionState.IDEAL)
    var networkObserver : NetworkConnectionObserver? = null
    lateinit var connectivityManager : ConnectivityManager
    var hasNoInternet: Boolean = false

    /**
     * postValue delivers later, so value can still hold the old state right after a call, and two
     * quick calls may both post CONNECTED.
     */
    fun checkValidNetworks() {
        Logger.print("NetworkConnectionObserver4 checkValidNetworks ${activeNetworks.size} ${connectionState.value}")
        if(activeNetworks.size > 0) {
            if(connectionState.value != ConnectionState.CONNECTED){
                connectionState.postValue(ConnectionState.CONNECTED)
            }
        }
        else if(activeNetworks.size == 0 && connectionState.value != ConnectionState.DISCONNECTED){
            connectionState.postValue(ConnectionState.DISCONNECTED)
        }
    }
}
