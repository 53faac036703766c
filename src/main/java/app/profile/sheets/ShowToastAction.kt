/*
 * Runs as a callback when a report fails: it shows a short error toast, disables submit and
 * re-enables the options so the user can choose again.
 */
package app.profile.sheets

import android.widget.Toast
import lokal.feature.matrimony.R

internal class ShowToastAction(
    private val fragment: ShareDialog
) : Function0<Unit> {

    override fun invoke() {
        val context = fragment.context
        val toastMessage = fragment.getString(R.string.report_toast_subText_error)

        Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()


        fragment.setSubmitEnabled(false)
        fragment.setOptionsEnabled(true)
    }
}
