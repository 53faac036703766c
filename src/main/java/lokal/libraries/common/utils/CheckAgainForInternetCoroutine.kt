/*
 * Checks whether a given Network actually reaches the internet. After a half-second pause, it
 * opens a socket through that network's socket factory to a fixed address on port 53 with a
 * 1.5-second timeout. On any failure it logs the error and returns. On success it switches to the
 * main dispatcher, adds the network to NetworkState's valid set and refreshes the connection
 * state.
 */
package lokal.libraries.common.utils

import android.net.Network
import java.io.IOException
import java.net.InetSocketAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.logging.Logger2

class CheckAgainForInternetCoroutine(
    private val observer: NetworkConnectionObserver, private val network: Network
) {

    suspend fun checkAgainForInternet() {
        Logger2.log( " NetworkConnectionObserver4checkAgainForInternet")

        delay(500L)

        val socketFactory = network.socketFactory
        with(observer) {
            try {
                socketFactory.createSocket()?.also {
                    try {
                        it.connect(InetSocketAddress("8.8.8.8", 53), 1500)
                    } finally {
                        it.close()
                    }
                } ?: throw IOException("Socket is null.")
            } catch (e: Exception) {
                Logger2.log( "NetworkConnectionObserver4 No internet connection. " +
                        "$e")
                e.printStackTrace()
                return
            }
        }
        // This step runs only after the socket connected and closed, so only networks that passed
        // the check are added.
        withContext(Dispatchers.Main) {
            NetworkState.activeNetworks.add(network)
            NetworkState.checkValidNetworks()
        }
    }
}
