/*
 * A base dialog fragment that watches a shared network-status stream and shows an indefinite
 * snackbar when connectivity changes. It also records, in an activity-scoped view model, whether a
 * dialog is resumed. The observer keeps the last state it saw, so the "restored" snackbar appears
 * only on a DISCONNECTED to CONNECTED transition. A DISCONNECTED state shows a snackbar unless the
 * shared storage flag suppresses it. Subclasses get both behaviours just by extending this class.
 */
package downtime

import android.os.Bundle

import androidx.fragment.app.activityViewModels

import com.google.android.material.snackbar.Snackbar

import lokal.libraries.common.viewmodel.ScreenStateViewModel
import lokal.libraries.common.utils.NetworkState
import lokal.libraries.common.utils.ConnectionState
import lokal.libraries.common.utils.SnackbarUtils
import app.storage.CommonStorageHelper
import app.deletion.ui.InjectableDialogFragment

open class ConnectivityAwareFragment : InjectableDialogFragment() {
    /**
     * Starts at IDEAL, so a first CONNECTED emission does not count as a restore.
     */
    private var connectionState: ConnectionState = ConnectionState.IDEAL
    private var snackbar: Snackbar? = null

    private val viewModel: ScreenStateViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observe changes in the connection state
        NetworkState.connectionState.observe(this) { isAvailable ->
            val previousConnectionState = connectionState
            connectionState = isAvailable
            if (isAvailable == ConnectionState.CONNECTED &&
                previousConnectionState == ConnectionState.DISCONNECTED &&
                context != null
            ) {
                // Dismiss the old bad connection Snackbar if it's visible
                snackbar?.let {
                    if (it.isShown) {
                        // The earlier snackbar is dismissed first so it does not stay on screen
                        // beneath the restored one.
                        snackbar?.dismiss()
                    }
                }
                // Show the connection restored Snackbar
                snackbar = SnackbarUtils.setBottomMargin(view?.let {
                    Snackbar.make(it, "", Snackbar.LENGTH_INDEFINITE)
                }, SnackbarUtils.dpToPx(context, 0f).toInt())
                SnackbarUtils.showPremiumSnackbar(context, snackbar)
                // Clearing this flag lets later disconnections show their snackbar again.
                CommonStorageHelper.isServerDown = false
            } else if (connectionState == ConnectionState.DISCONNECTED &&
                context != null &&
                !CommonStorageHelper.isServerDown
            ) {
                snackbar = SnackbarUtils.setBottomMargin(view?.let {
                    Snackbar.make(it, "", Snackbar.LENGTH_INDEFINITE)
                }, SnackbarUtils.dpToPx(context, 0f).toInt())
                SnackbarUtils.showPremiumSnackbar(context, snackbar)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, this keeps the dialog visibility true only while this dialog is
        // resumed.
        viewModel.setDialogVisibility(false)
    }

    override fun onResume() {
        super.onResume()
        viewModel.setDialogVisibility(true)
    }
}
