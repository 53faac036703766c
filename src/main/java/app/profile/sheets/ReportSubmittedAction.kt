/*
 * Runs as a no-argument callback after a report goes through. It logs a "viewed_reported_toast"
 * event and inflates a custom toast layout with the title and subtitle filled in. It then shows
 * the toast through ToastUtils and closes the listener's sheet and then the ShareDialog itself.
 */
package app.profile.sheets

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.analytics.AnalyticsEventLogger
import toast.ToastUtils
import databinding.ReportToastBinding
import lokal.feature.matrimony.R

internal class ReportSubmittedAction(
    private val fragment: ShareDialog
) : Function0<Unit> {

    override fun invoke() {
        AnalyticsEventLogger.logEvent(
            "viewed_reported_toast",
            "conversion",
            "report_user",
            null,
            null
        )

        val toastView = ReportToastBinding.inflate(
            LayoutInflater.from(fragment.context)
        )

        with(toastView) {
            tvToastTitle.visibility = View.VISIBLE
            tvToastTitle.text = fragment.getString(R.string.report_toast_title)
            tvToastSubTitle.text = fragment.getString(R.string.report_toast_subText)
        }

        // Only the toastLayout container is handed to ToastUtils, along with the title string as
        // the message.
        val parent: LinearLayout = toastView.toastLayout
        ToastUtils.showToast(
            fragment.context,
            fragment.getString(R.string.report_toast_title),
            parent
        )

        // The listener may be null, in which case only the dialog itself is dismissed.
        fragment.listener?.dismissSheet()
        fragment.dismiss()
    }
}
