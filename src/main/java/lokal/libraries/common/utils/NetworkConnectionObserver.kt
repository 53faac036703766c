/*
 * Watches Android network callbacks and counts a newly available network only once it has reached
 * the internet. onAvailable checks a network that reports internet capability with a HEAD request
 * sent through that network on an IO coroutine. Only a 2xx reply adds the network to
 * NetworkState.activeNetworks, and that add runs on the main thread. onLost removes the network.
 * Both paths end in NetworkState.checkValidNetworks, which turns the size of the set into a
 * connection state. Both also read NetworkState.connectivityManager, so it must be assigned before
 * the callback is registered.
 */
package lokal.libraries.common.utils

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import logging.Logger
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NetworkConnectionObserver : ConnectivityManager.NetworkCallback(){

    override fun onAvailable(network: Network) {
        Logger.print("NetworkConnectionObserver4 onAvailable: $network")
        val networkCapability = NetworkState.connectivityManager.getNetworkCapabilities(network)
        // Networks without internet capability, or whose capabilities come back null, are ignored
        // and never checked.
        if(networkCapability?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
            CoroutineScope(Dispatchers.IO).launch {
                // Probe the host through this specific network
                val urlConnection: HttpURLConnection =
                    network.openConnection(URL(app.net.BackendUrl.of("http://ping.connectivity-check.example/internet"))) as HttpURLConnection
                var hasValidResponse = false
                var probeFailed = false
                try {
                    urlConnection.requestMethod = "HEAD"
                    urlConnection.connectTimeout = 1500 // 1.5 seconds
                    urlConnection.readTimeout = 8000 // 8 seconds
                    urlConnection.connect()
                    val responseCode: Int = urlConnection.responseCode
                    // Any HTTP response, even 404 or 503, clears hasNoInternet. Only 200 through
                    // 299 makes the network active, so a 503 clears the flag but leaves the set
                    // unchanged.
                    NetworkState.hasNoInternet = false
                    hasValidResponse = responseCode in 200..299
                } catch (e: MalformedURLException) {
                    e.printStackTrace()
                    NetworkState.hasNoInternet = false
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A timeout or refused connection sets hasNoInternet and marks the check for a
                    // retry.
                    NetworkState.hasNoInternet = true
                    probeFailed = true
                    Logger.print("NetworkConnectionObserver4 checkIfHostHasInternet $e")
                } finally {
                    urlConnection.disconnect()
                }
                if (hasValidResponse) {
                    withContext(Dispatchers.Main) {
                        NetworkState.activeNetworks.add(network)
                        NetworkState.checkValidNetworks()
                    }
                    return@launch
                }
                // A thrown exception re-runs onAvailable for the same network in a new coroutine,
                // with no delay or count. Checking repeats until an attempt ends without one,
                // while a non-2xx reply is never retried.
                if(probeFailed) {
                    CoroutineScope(Dispatchers.IO).launch {
                        this@NetworkConnectionObserver.onAvailable(network)
                    }
                }
            }
        }
    }

    /**
     * Removing a network that was never added leaves the set as it was, but checkValidNetworks
     * still runs.
     */
    override fun onLost(network: Network) {
        Logger.print("NetworkConnectionObserver4 onLost: $network ${NetworkState.connectivityManager.activeNetworkInfo}")
        NetworkState.activeNetworks.remove(network)
        NetworkState.checkValidNetworks()
    }
}
