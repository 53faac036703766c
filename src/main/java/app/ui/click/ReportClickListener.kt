/*
 * Handles clicks for several screens, picking a branch by the action code and casting target to
 * the type that branch needs, so a wrong pairing fails with ClassCastException at click time.
 * Codes 5 and higher all land in the PaymentStatusDialog branch. The report branch logs an
 * analytics event, shows loading and disables the sheet's button, then passes the additional text
 * and two callbacks built from the sheet to the report view model.
 */
package app.ui.click

import android.view.View
import app.analytics.params.AnalyticsEventBuilder
import courses.CoursesBottomSheet
import courses.JobProfileCoursesFragment
import dialogs.PaymentStatusDialog
import app.payload.Envelope
import formatting.TextFormatter
import lokal.feature.dynamic.content.datamodel.CoursesList
import lokal.feature.matrimony.viewmodel.MatrimonyPackageViewModel
import sheets.ReportErrorCallback
import sheets.ReportSuccessCallback
import sheets.ReportUserBottomSheet
import text.StringUtils2
import app.analytics.AnalyticsEventLogger

class ReportClickListener(
    val target: Any,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> ViewActionHandler.handleClick(target as ViewActionHandler, view)
            1 -> {
                val inAppNotif = target as com.clevertap.android.sdk.inapp.x_2
                val isMessageSeen = inAppNotif.j
                if (!isMessageSeen) {
                    inAppNotif.O()
                } else {
                    inAppNotif.N()
                }
            }
            2 -> {
                val fragment = target as JobProfileCoursesFragment
                val model = fragment.getCoursesViewModel()
                // The courses value may be null, in which case listClick receives a null id.
                val list = fragment.getSharedViewModel().courses.d() as CoursesList?
                model.listClick.l(list?.id)
            }
            3 -> (target as CoursesBottomSheet).dismiss()
            4 -> {
                val sheet = target as ReportUserBottomSheet
                var builder = AnalyticsEventBuilder()
                // Blank additional info marks the report options_only, otherwise detailed;
                // selected reason ids are joined with commas, so ids 3 and 7 become "3,7".
                builder.setType(if (StringUtils2.isBlank(sheet.getAdditionalInfo())) "options_only" else "detailed")
                builder.putProperty("others", sheet.getReportViewModel().getIfLastItemWasCheckedForAnalytics().toString())
                builder.putProperty("additional_info", TextFormatter.format(sheet.getAdditionalInfo()))
                builder.setItemIds(sheet.getReportViewModel().getSelectedReasonsIds().joinToString(","))
                AnalyticsEventLogger.logEvent(
                    "submit_report_user",
                    "report_user",
                    builder.bundle
                )
                // Loading is shown and the button disabled before sendReport starts, so further
                // taps cannot start a second send while the button stays disabled.
                sheet.showLoading(true)
                sheet.setButtonEnabled(false)
                sheet.getReportViewModel().sendReport(sheet.getAdditionalInfo(), ReportSuccessCallback(sheet), ReportErrorCallback(sheet))
            }
            else -> {
                val p = target as PaymentStatusDialog
                val packageType = p.packageType
                val viewModelLazy = p.packageViewModelLazy
                // The three checks are separate ifs, each against a distinct value: types 1 and 3
                // open the matrimony home, 2 logs a retry tap and buys again, 4 logs a contact tap
                // and reports validation failure after payment. Any other type sends nothing and
                // leaves the dialog open.
                if (packageType == 3 || packageType == 1) {
                    val vm = viewModelLazy.value as MatrimonyPackageViewModel
                    vm.clickEvent.l(Envelope(-1, "action_open_matrimony_home_clear_top", p.extras))
                    p.dismissAllowingStateLoss()
                }
                if (p.packageType == 2) {
                    p.trackClick("tap_retry", true)
                    val vm = viewModelLazy.value as MatrimonyPackageViewModel
                    vm.clickEvent.l(Envelope(-1, "action_buy_matrimony_package", p.extras))
                    p.dismissAllowingStateLoss()
                }
                if (p.packageType == 4) {
                    p.trackClick("tap_contact_us", true)
                    val vm = viewModelLazy.value as MatrimonyPackageViewModel
                    vm.clickEvent.l(Envelope(-1, "action_payment_success_with_validation_failed", p.extras))
                    p.dismissAllowingStateLoss()
                }
            }
        }
    }
}
