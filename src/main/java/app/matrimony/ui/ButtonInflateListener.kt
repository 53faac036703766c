/*
 * Wires the title view of an inflated IncludedLayout stub to its host. Type 0 stores the binding
 * on MatrimonyPackageListingActivityOld and makes the activity its click listener, while any other
 * type stores it on MatrimonyProfileCreationFragment.
 */
package app.matrimony.ui

import android.view.View
import android.view.ViewStub
import binding.IncludedLayoutBinding
import callbacks.ActionCallback
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld
import lokal.feature.matrimony.ui.fragment.profile.creation.MatrimonyProfileCreationFragment
import listeners.ClickListenerWrapper

class ButtonInflateListener(
    private val target: Any,
    private val type: Int,
) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub?, inflated: View) {
        when (type) {
            0 -> {
                with(target as MatrimonyPackageListingActivityOld) {
                    // The binding is kept on the activity as noInternetBinding, and the activity
                    // itself receives the title clicks.
                    noInternetBinding = IncludedLayoutBinding.bind(inflated)
                    noInternetBinding!!.titleText.setOnClickListener(this)
                }
                return
            }
            else -> {
                with(target as MatrimonyProfileCreationFragment) {
                    // The fragment's click goes through a ClickListenerWrapper around
                    // ActionCallback(this, 8) rather than to the fragment directly; a null
                    // titleText skips the listener.
                    IncludedLayoutBinding.bind(inflated).also { errorLayoutBinding = it }.titleText?.setOnClickListener(
                        ClickListenerWrapper(ActionCallback(this, 8), 0)
                    )
                }
                return
            }
        }
    }
}
