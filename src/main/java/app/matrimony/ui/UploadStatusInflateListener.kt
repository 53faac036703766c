package app.matrimony.ui

import android.view.View
import android.view.ViewStub
import databinding.VerificationUploadStatusBinding
import lokal.feature.matrimony.ui.activity.MatrimonyVerificationActivity

/** Keeps the binding of the verification screen's upload status once its stub inflates. */
class UploadStatusInflateListener(private val activity: MatrimonyVerificationActivity) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub, inflated: View) {
        activity.progressOverlay = VerificationUploadStatusBinding.bind(inflated)
    }
}
