/*
 * Reacts to LiveData emissions for three different screens, chosen by the integer type passed at
 * construction. Type 0 treats the target as MatrimonyPackageListingActivity and the value as a
 * Resource. Type 1 treats it as MatrimonyPackageListingActivityOld and the value as nullable
 * BillingFlowParams. Any other number treats it as ProfileRelationFragmentHost and the value as a
 * bare ApiCallStatus. The caller must pair type, target and emitted value correctly, since each
 * branch casts both without checking. Every branch works by calling back into the target's own
 * members, so the observer keeps no state of its own.
 */
package app.matrimony.ui

import android.view.View
import androidx.lifecycle.Observer
import com.android.billingclient.api.BillingFlowParams
import app.common.ConnectionStatusHelper
import app.deletion.ui.ProfileRelationFragmentHost
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld
import app.resource.ApiCallStatus
import app.resource.Resource

// Shared observer; `type` selects which screen the target is and how the value is handled
class StateObserver(
    private val target: Any,
    private val type: Int,
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        // A target or value of the wrong class for the chosen type fails with a ClassCastException
        // at the cast rather than being quietly ignored.
        when (type) {
            0 -> {
                val state = t as Resource<*>
                with(target as MatrimonyPackageListingActivity) {
                    when (state.status) {
                        ApiCallStatus.IDLE -> {
                            // Every status except LOADING makes the same
                            // showPaymentStatusDialog(-1, false) call; only LOADING uses (0,
                            // true).
                            showPaymentStatusDialog(-1, false)
                        }

                        ApiCallStatus.LOADING -> {
                            // The dialog appears for LOADING only while isPackageBusy is set, so
                            // loads that were not started as a package action show nothing.
                            if (isPackageBusy)
                                showPaymentStatusDialog(0, true)
                        }

                        ApiCallStatus.SUCCESS -> {
                            showPaymentStatusDialog(-1, false)
                            // Each finished status clears isPackageBusy, so a later LOADING from
                            // another request does not reopen the dialog.
                            if (isPackageBusy)
                                isPackageBusy = false
                        }

                        ApiCallStatus.ERROR -> {
                            showPaymentStatusDialog(-1, false)
                            if (isPackageBusy)
                                isPackageBusy = false
                        }

                        ApiCallStatus.FAILURE -> {
                            showPaymentStatusDialog(-1, false)
                            if (isPackageBusy)
                                isPackageBusy = false
                        }

                        ApiCallStatus.NO_INTERNET -> {
                            showPaymentStatusDialog(-1, false)
                            if (isPackageBusy)
                                isPackageBusy = false
                        }

                        else -> { }
                    }
                }
                return
            }
            1 -> {
                val packageDetails = t as BillingFlowParams?
                with(target as MatrimonyPackageListingActivityOld) {
                    // Null emissions are ignored; isProcessed is set before the billing holder
                    // opens the Play purchase sheet.
                    if (packageDetails != null) {
                        isProcessed = true
                        campaignHolder!!.billingClient.launchBillingFlow(this, packageDetails)
                    }
                }
                return
            }
            else -> {
                val stateData = t as ApiCallStatus?
                with(target as ProfileRelationFragmentHost) {
                    // Each handled status leaves exactly one area visible: the progress bar, the
                    // error layout, or the form together with the icon. A null or unlisted status
                    // changes nothing.
                    when (stateData) {
                        ApiCallStatus.LOADING -> {
                            binding.progressBar.visibility = View.VISIBLE
                            binding.errorLayout.root.visibility = View.GONE
                            binding.formGroup.visibility = View.GONE
                            binding.ivIcon.visibility = View.GONE
                        }

                        // IDLE is shown the same way as SUCCESS, with the form visible.
                        ApiCallStatus.SUCCESS, ApiCallStatus.IDLE -> {
                            binding.progressBar.visibility = View.GONE
                            binding.errorLayout.root.visibility = View.GONE
                            binding.formGroup.visibility = View.VISIBLE
                            binding.ivIcon.visibility = View.VISIBLE
                        }

                        ApiCallStatus.NO_INTERNET -> {
                            // The error text is set before the layout is revealed; NO_INTERNET and
                            // ERROR/FAILURE differ only in the ErrorType passed.
                            ConnectionStatusHelper.setErrorText(
                                binding.errorLayout.errorText,
                                ConnectionStatusHelper.ErrorType.NO_CONNECTION
                            )
                            binding.progressBar.visibility = View.GONE
                            binding.errorLayout.root.visibility = View.VISIBLE
                            binding.formGroup.visibility = View.GONE
                            binding.ivIcon.visibility = View.GONE
                        }

                        ApiCallStatus.ERROR, ApiCallStatus.FAILURE -> {
                            ConnectionStatusHelper.setErrorText(
                                binding.errorLayout.errorText,
                                ConnectionStatusHelper.ErrorType.ERROR
                            )
                            binding.progressBar.visibility = View.GONE
                            binding.errorLayout.root.visibility = View.VISIBLE
                            binding.formGroup.visibility = View.GONE
                            binding.ivIcon.visibility = View.GONE
                        }

                        else -> { }
                    }
                }
                return
            }
        }
    }
}
