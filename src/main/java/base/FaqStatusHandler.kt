package base

import android.view.View
import androidx.lifecycle.Observer
import app.resource.ApiCallStatus
import lokal.feature.matrimony.ui.fragment.HelpAndSupport.CustomerFeedbackFragment

/**
 * Shows the FAQ list's progress bar while the FAQs load.
 */
class FaqStatusHandler(private val fragment: CustomerFeedbackFragment) : Observer<ApiCallStatus> {
    override fun onChanged(value: ApiCallStatus) {
        fragment.binding?.progressBar?.visibility =
            if (value == ApiCallStatus.LOADING) View.VISIBLE else View.GONE
    }
}
