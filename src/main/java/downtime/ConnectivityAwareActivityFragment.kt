/*
 * Base of a screen fragment that, like ConnectivityAwareFragment does for dialogs, watches the
 * shared network-status stream: a snackbar shows when the connection drops (unless the shared
 * server-down flag suppresses it) and again when it comes back after a drop.
 */
package downtime

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import app.storage.CommonStorageHelper
import lokal.libraries.common.utils.NetworkState
import lokal.libraries.common.utils.ConnectionState
import lokal.libraries.common.utils.SnackbarUtils

abstract class ConnectivityAwareActivityFragment : Fragment() {
    /** Starts at IDEAL, so a first CONNECTED emission does not count as a restore. */
    private var connectionState: ConnectionState = ConnectionState.IDEAL
    private var snackbar: Snackbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NetworkState.connectionState.observe(this) { state ->
            val previous = connectionState
            connectionState = state
            val restored = state == ConnectionState.CONNECTED && previous == ConnectionState.DISCONNECTED
            if (context != null && (restored || (state == ConnectionState.DISCONNECTED && !CommonStorageHelper.isServerDown))) {
                snackbar?.let { if (it.isShown) it.dismiss() }
                snackbar = SnackbarUtils.setBottomMargin(view?.let {
                    Snackbar.make(it, "", Snackbar.LENGTH_INDEFINITE)
                }, SnackbarUtils.dpToPx(context, 0f).toInt())
                SnackbarUtils.showPremiumSnackbar(context, snackbar)
                if (restored) CommonStorageHelper.isServerDown = false
            }
        }
    }
}
