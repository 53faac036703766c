package app.ui.click

import android.view.View
import app.analytics.params.AnalyticsEventBuilder
import courses.CoursesBottomSheet
import courses.JobProfileCoursesFragment
import dialogs.PaymentStatusDialog
import app.payload.Envelope
import filters.FilterDataStore
import lokal.feature.matrimony.ui.activity.ZalteTorActivity
import lokal.feature.matrimony.ui.fragment.profile.creation.MatrimonyProfileCreationFragment
import lokal.feature.matrimony.viewmodel.MatrimonyPackageViewModel
import lokal.libraries.common.ui.activities.ZoomActivity
import prompts.ConfirmationDialog
import screens.ScreenUtils
import sheets.ReportUserBottomSheet

class FilterClickListener(
    val target: Any,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val controlView = (target as androidx.media3.ui.c_2.a_2).`this$0$`
                val player = controlView.z0
                if (player != null && player.q(29)) {
                    val parameters = controlView.z0.w()
                    controlView.z0.Q(parameters.a().b(1).g(1).a())
                    controlView.g.e[1] = controlView.resources.getString(2132018026)
                    controlView.l.dismiss()
                }
            }
            1 -> {
                val inAppFragment = target as com.clevertap.android.sdk.inapp.x_2
                inAppFragment.z(null)
                inAppFragment.m?.c()
                inAppFragment.activity?.finish()
            }
            2 -> {
                val fragment = target as JobProfileCoursesFragment
                val model = fragment.getCoursesViewModel()
                model.itemClick.l(fragment.itemId)
            }
            3 -> (target as CoursesBottomSheet).dismiss()
            4 -> {
                val activity = target as ZalteTorActivity
                val builder = AnalyticsEventBuilder()
                builder.setSource(ScreenUtils.getSource(activity, activity.source))
                builder.setAction("negative")
                activity.analyticsTracker.trackEvent(builder.bundle, "tap_dialog_button")
                activity.defaultFilterData?.let { FilterDataStore.Holder.instance.filterData = it }
                activity.finish()
            }
            5 -> (target as ReportUserBottomSheet).dismiss()
            6 -> {
                val dialog = target as PaymentStatusDialog
                if (dialog.packageType == 3) {
                    val vm = dialog.packageViewModelLazy.value as MatrimonyPackageViewModel
                    vm.clickEvent.l(Envelope(-1, "action_open_matrimony_home_clear_top", dialog.extras))
                }
                dialog.dismissAllowingStateLoss()
            }
            7 -> (target as MatrimonyProfileCreationFragment).onBackClicked()
            8 -> (target as ZoomActivity).finish()
            else -> {
                val dialog = target as ConfirmationDialog
                dialog.onResult?.invoke(false)
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
