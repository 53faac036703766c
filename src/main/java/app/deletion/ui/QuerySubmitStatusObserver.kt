package app.deletion.ui

import android.view.View
import androidx.lifecycle.Observer
import app.resource.ApiCallStatus
import lokal.feature.matrimony.R
import toast.ToastUtils

/**
 * Shows the submit status of ProfileRelationFragmentHost's query (kind 0, the only kind the code
 * uses): the loading indicator while sending, a thank-you and closing on success, and an error
 * with submit enabled again on failure.
 */
class QuerySubmitStatusObserver(private val host: ProfileRelationFragmentHost, private val kind: Int) :
    Observer<ApiCallStatus?> {
    override fun onChanged(value: ApiCallStatus?) {
        when (value) {
            ApiCallStatus.LOADING -> {
                host.binding.loadingIndicator.visibility = View.VISIBLE
                host.binding.submitButton.isEnabled = false
            }
            ApiCallStatus.SUCCESS, ApiCallStatus.EMPTY_RESPONSE -> {
                host.binding.loadingIndicator.visibility = View.GONE
                ToastUtils.showToast(host.context, host.getString(R.string.self_query_submitted))
                host.dismissAllowingStateLoss()
            }
            ApiCallStatus.ERROR, ApiCallStatus.FAILURE, ApiCallStatus.NO_INTERNET -> {
                host.binding.loadingIndicator.visibility = View.GONE
                host.updateSubmitEnabled()
                ToastUtils.showToast(host.context, host.getString(R.string.error_generic))
            }
            else -> {}
        }
    }
}
