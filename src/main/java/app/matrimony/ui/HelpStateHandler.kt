/*
 * Switches the help screen between its error state and its normal content based on a call status.
 */
package app.matrimony.ui

import android.view.View
import kotlin.jvm.internal.Lambda
import lokal.feature.matrimony.ui.activity.HelpAndSupportActivity
import lokal.libraries.common.utils.ViewUtils
import app.resource.ApiCallStatus

class HelpStateHandler(private val activity: HelpAndSupportActivity) : Lambda<Unit>(1),
    (ApiCallStatus?) -> Unit {
    override fun invoke(state: ApiCallStatus?) {
        // Only ERROR and FAILURE inflate or show the error stub and make the content root visible;
        // any other status, null included, hides that root and shows the nav host instead.
        if (state == ApiCallStatus.ERROR || state == ApiCallStatus.FAILURE) {
            ViewUtils.showOrInflate(activity.binding.errorState)
            activity.contentBinder?.root?.visibility = View.VISIBLE
        } else {
            // Fails early if the binding has not been initialized yet
            activity.binding
            activity.contentBinder?.root?.visibility = View.GONE
            activity.binding.navHostFragment.visibility = View.VISIBLE
        }
    }
}
