/*
 * Builds the payment status dialog in code rather than from a layout. newInstance packs the
 * status, source and package into the arguments. onCreateDialog reads them back to choose the
 * spinner, message, title and OK button, and whether back or outside taps may dismiss it.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import lokal.feature.matrimony.R
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

/**
 * Shows where a package payment stands on the package listing screen: 0 processing (not
 * cancellable), 1 payment received and being verified, 2 failed, 3 verified. The status, the
 * screen's analytics source and the chosen package travel in the arguments.
 */
class PaymentStatusDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // A missing status reads as 0, the processing state.
        val status = args.getInt(ARG_STATUS, 0)
        val selectedPackage: MatrimonyPackage? = args.getParcelable(ARG_PACKAGE)
        val context = requireContext()
        // 24 dp converted to pixels; at density 2.0 this is 48 px on every side.
        val padding = (24 * resources.displayMetrics.density).toInt()
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.gravity = Gravity.CENTER_HORIZONTAL
        content.setPadding(padding, padding, padding, padding)
        val progress = ProgressBar(context)
        progress.visibility = if (status == 0 || status == 1) View.VISIBLE else View.GONE
        content.addView(progress)
        val message = TextView(context)
        message.gravity = Gravity.CENTER
        // Any status other than 0, 1 or 2 takes the success text; a null package fills its title
        // slot with an empty string.
        message.text = when (status) {
            0 -> getString(R.string.old_payment_status_processing)
            1 -> getString(R.string.old_payment_status_verifying)
            2 -> getString(R.string.pay_failed_message)
            else -> getString(R.string.old_payment_status_success, selectedPackage?.title ?: "")
        }
        content.addView(message)
        val builder = AlertDialog.Builder(context).setView(content)
        if (status == 2) {
            builder.setTitle(R.string.pay_failed_title)
        }
        // Only the failed and final states get an OK button. dismissAllowingStateLoss closes the
        // dialog even if the host has already saved its state, where dismiss would throw.
        if (status >= 2) {
            builder.setPositiveButton(android.R.string.ok) { _, _ -> dismissAllowingStateLoss() }
        }
        // While the payment is in flight the dialog stays until the screen replaces it.
        isCancelable = status >= 2
        return builder.create()
    }

    companion object {
        private const val ARG_STATUS = "payment_status"
        private const val ARG_SOURCE = "matrimony_source_extra"
        private const val ARG_PACKAGE = "matrimony_package"

        @JvmStatic
        fun newInstance(status: Int, source: String?, selectedPackage: MatrimonyPackage?): PaymentStatusDialog {
            val dialog = PaymentStatusDialog()
            val args = Bundle()
            args.putInt(ARG_STATUS, status)
            args.putString(ARG_SOURCE, source)
            args.putParcelable(ARG_PACKAGE, selectedPackage)
            dialog.arguments = args
            return dialog
        }
    }
}
