/*
 * Drives the NetworkConnectionObserver that LocationActivity registers by calling its onLost and
 * onAvailable directly on a shadowed ConnectivityManager. After each call it checks both
 * NetworkState.connectionState and which group of the SnackbarUtils snackbar is visible. The loss
 * settles after one idle of the main looper. The return is polled for up to ten seconds, because
 * CONNECTED follows only once the network reaches BackendServer. ResolvingNetwork is installed
 * through @Config, so the network made in the test resolves host names with the JVM's InetAddress.
 */
package lokal.libraries.common.utils

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import get.lokal.matrimony.ui.activity.LocationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNetwork
import java.net.InetAddress
import android.net.Network
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * Losing the network puts the screen's offline snackbar up; when a network comes back and its probe
 * reaches the backend, the snackbar turns to the online one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ConnectivityTest.ResolvingNetwork::class])
class ConnectivityTest {
    /** A network's own name lookup, which Robolectric leaves to a libcore call the JVM lacks. */
    @Implements(Network::class)
    class ResolvingNetwork : ShadowNetwork() {
        /**
         * Sends the network's lookup to the JVM resolver, so a connection made through this
         * network can find the backend host.
         */
        @Implementation
        fun getAllByName(host: String): Array<InetAddress> = InetAddress.getAllByName(host)
    }

    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Builds a Wi-Fi NetworkInfo whose detailed state and connected flag both follow connected;
     * the same helper serves the network before loss, after loss and after return.
     */
    private fun networkInfo(connected: Boolean): NetworkInfo = ShadowNetworkInfo.newInstance(
        if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, connected)

    /**
     * The snackbar must be shown or queued. Only the visibility of the view named group_offline,
     * looked up by resource name, decides the answer, so any non-visible state reads as online.
     */
    private fun shownGroup(): String {
        val snackbar = SnackbarUtils.snackbar!!
        assertTrue(snackbar.isShownOrQueued)
        val offline = snackbar.view.findViewById<View>(app.resources.getIdentifier("group_offline", "id", app.packageName))
        return if (offline.visibility == View.VISIBLE) "offline" else "online"
    }

    @Test
    fun lossShowsTheOfflineSnackbarAndReturnRestoresIt() {
        BackendServer.start()
        val screen = Robolectric.buildActivity(LocationActivity::class.java,
            Intent("get.lokal.paschimmaharashtramatrimony.location.action.VIEW")).setup()
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val connectivity = shadowOf(manager)
        // A network made under this test's shadows, so its name lookup is the one above.
        val network = ShadowNetwork.newInstance(101)
        connectivity.addNetwork(network, networkInfo(true))
        // single() fails if the screen registered no observer or more than one, so the test calls
        // exactly the callback the screen uses.
        val observer = connectivity.networkCallbacks.filterIsInstance<NetworkConnectionObserver>().single()

        // The active network is marked disconnected before onLost, so what the manager reports
        // agrees with the event the observer receives.
        connectivity.setActiveNetworkInfo(networkInfo(false))
        observer.onLost(network)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ConnectionState.DISCONNECTED, NetworkState.connectionState.value)
        assertEquals("offline", shownGroup())

        // Before onAvailable the network is active again and carries the internet capability, so
        // the manager reports a connected, internet-capable network while the observer handles it.
        connectivity.setActiveNetworkInfo(networkInfo(true))
        connectivity.setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        observer.onAvailable(network)
        // CONNECTED is not reached at once after onAvailable, so the loop idles the main looper
        // and sleeps between checks; after ten seconds the assertion below reports the failure.
        val deadline = System.currentTimeMillis() + 10_000
        while (NetworkState.connectionState.value != ConnectionState.CONNECTED && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(ConnectionState.CONNECTED, NetworkState.connectionState.value)
        assertEquals("online", shownGroup())
        // Runs the activity through the rest of its lifecycle so it ends before the next test.
        screen.pause().stop().destroy()
    }
}
