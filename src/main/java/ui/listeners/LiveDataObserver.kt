/*
 * Routes LiveData updates to one of several screens by the itemViewType code fixed at
 * construction. Code 0 hands the value to a function target and 1 updates the filter-count header.
 * Codes 2 and 3 switch the loading, error and content views of two package-listing activities, and
 * any other code reads a connectivity state. Each branch casts target and value without a check,
 * so both must match the types that branch expects. A mismatch throws ClassCastException.
 */
package ui.listeners

import app.resource.ApiCallStatus
import app.common.ConnectionStatusHelper as ErrorViewHelper
import login.ConnectivityHolder as ConnectivityMonitor
import lokal.libraries.common.utils.ConnectionState as ConnectivityState
import lokal.feature.matrimony.R
import lokal.feature.matrimony.ui.activity.ZalteTorActivity
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld
import android.view.View
import android.view.ViewStub
import android.widget.ProgressBar
import androidx.lifecycle.Observer

// Observer shared by several screens; itemViewType picks the screen it handles
class LiveDataObserver(val target: Any, val itemViewType: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when(itemViewType){
            0 -> {
                // Generic types are erased at runtime, so this cast accepts any one-argument
                // function whatever its parameter types.
                val function = target as (Any?) -> Any?
                function(value)
            }
            1 -> {
                // A null or non-Int value throws here.
                val count = value as Int
                val appliedFilters = (target as ZalteTorActivity).resources.getString(R.string.filter_heading)
                // For a heading H and count 3 the title reads H(3); zero or a negative count shows
                // H alone.
                if (count > 0) {
                    target.binding.headerTitle.text = "$appliedFilters($count)"
                } else {
                    target.binding.headerTitle.text = appliedFilters
                }
            }
            2 -> {
                val activity = target as MatrimonyPackageListingActivity
                // The status decides which of error, empty-state, content and progress views are
                // shown; every branch that touches progress ends with it set.
                val status = (value) as ApiCallStatus
                when (status) {
                    // Loading hides every other view and shows only the progress bar.
                    ApiCallStatus.LOADING -> {
                        activity.retryBinding?.root?.visibility = View.GONE
                        activity.packageListBinding?.root?.visibility = View.GONE
                        activity.campaignBinding?.root?.visibility = View.GONE
                        (activity.binding.progressBar as ProgressBar).visibility = View.VISIBLE
                    }
                    // Success hides only the error view and progress bar and leaves the content
                    // and empty-state views as they are.
                    ApiCallStatus.SUCCESS -> {
                        activity.retryBinding?.root?.visibility = View.GONE
                        (activity.binding.progressBar as ProgressBar).visibility = View.GONE
                    }
                    // The three failure states differ only in the error type shown: ERROR shows
                    // ERROR, FAILURE shows SLOW_CONNECTION and NO_INTERNET shows NO_CONNECTION.
                    ApiCallStatus.ERROR -> {
                        // A ViewStub leaves its parent once inflated, and inflating it again
                        // throws IllegalStateException, so a non-null parent means it has not been
                        // inflated yet.
                        if ((activity.binding.errorStub as ViewStub).parent != null) {
                            (activity.binding.errorStub as ViewStub).inflate()
                        }
                        // If retryBinding is still null, no error view is shown, yet the
                        // empty-state, content and progress views are hidden all the same.
                        val errorBinding = activity.retryBinding
                        if (errorBinding != null) {
                            errorBinding.root.visibility = View.VISIBLE
                            ErrorViewHelper.setErrorText(errorBinding.messageText, ErrorViewHelper.ErrorType.ERROR)
                        }
                        activity.packageListBinding?.root?.visibility = View.GONE
                        activity.campaignBinding?.root?.visibility = View.GONE
                        (activity.binding.progressBar as ProgressBar).visibility = View.GONE
                    }
                    // The same as the ERROR branch, but it shows the slow-connection error.
                    ApiCallStatus.FAILURE -> {
                        if ((activity.binding.errorStub as ViewStub).parent != null) {
                            (activity.binding.errorStub as ViewStub).inflate()
                        }
                        val errorBinding = activity.retryBinding
                        if (errorBinding != null) {
                            errorBinding.root.visibility = View.VISIBLE
                            ErrorViewHelper.setErrorText(errorBinding.messageText, ErrorViewHelper.ErrorType.SLOW_CONNECTION)
                        }
                        activity.packageListBinding?.root?.visibility = View.GONE
                        activity.campaignBinding?.root?.visibility = View.GONE
                        (activity.binding.progressBar as ProgressBar).visibility = View.GONE
                    }
                    // The same as the ERROR branch, but it shows the no-connection error.
                    ApiCallStatus.NO_INTERNET -> {
                        if ((activity.binding.errorStub as ViewStub).parent != null) {
                            (activity.binding.errorStub as ViewStub).inflate()
                        }
                        val errorBinding = activity.retryBinding
                        if (errorBinding != null) {
                            errorBinding.root.visibility = View.VISIBLE
                            ErrorViewHelper.setErrorText(errorBinding.messageText, ErrorViewHelper.ErrorType.NO_CONNECTION)
                        }
                        activity.packageListBinding?.root?.visibility = View.GONE
                        activity.campaignBinding?.root?.visibility = View.GONE
                        (activity.binding.progressBar as ProgressBar).visibility = View.GONE
                    }
                    else -> {
                    }
                }
            }
            // Mirrors code 2 for the older listing activity, so a change to one branch needs the
            // same change in the other.
            3 -> {
                val old = target as MatrimonyPackageListingActivityOld
                // As in code 2, a null or non-ApiCallStatus value throws here.
                val viewState = value as ApiCallStatus
                when (viewState) {
                    ApiCallStatus.LOADING -> {
                        old.errorBinding?.root?.visibility = View.GONE
                        old.emptyStateBinding?.root?.visibility = View.GONE
                        old.contentBinding?.root?.visibility = View.GONE
                        (old.binding.progressBar as ProgressBar).visibility = View.VISIBLE
                    }
                    ApiCallStatus.SUCCESS -> {
                        old.errorBinding?.root?.visibility = View.GONE
                        (old.binding.progressBar as ProgressBar).visibility = View.GONE
                    }
                    ApiCallStatus.ERROR -> {
                        if ((old.binding.errorStub as ViewStub).parent != null) {
                            (old.binding.errorStub as ViewStub).inflate()
                        }
                        val errorBinding = old.errorBinding
                        if (errorBinding != null) {
                            errorBinding.root.visibility = View.VISIBLE
                            ErrorViewHelper.setErrorText(errorBinding.subtitleText, ErrorViewHelper.ErrorType.ERROR)
                        }
                        old.emptyStateBinding?.root?.visibility = View.GONE
                        old.contentBinding?.root?.visibility = View.GONE
                        (old.binding.progressBar as ProgressBar).visibility = View.GONE
                    }
                    ApiCallStatus.FAILURE -> {
                        if ((old.binding.errorStub as ViewStub).parent != null) {
                            (old.binding.errorStub as ViewStub).inflate()
                        }
                        val errorBinding = old.errorBinding
                        if (errorBinding != null) {
                            errorBinding.root.visibility = View.VISIBLE
                            ErrorViewHelper.setErrorText(errorBinding.subtitleText, ErrorViewHelper.ErrorType.SLOW_CONNECTION)
                        }
                        old.emptyStateBinding?.root?.visibility = View.GONE
                        old.contentBinding?.root?.visibility = View.GONE
                        (old.binding.progressBar as ProgressBar).visibility = View.GONE
                    }
                    ApiCallStatus.NO_INTERNET -> {
                        if ((old.binding.errorStub as ViewStub).parent != null) {
                            (old.binding.errorStub as ViewStub).inflate()
                        }
                        val errorBinding = old.errorBinding
                        if (errorBinding != null) {
                            errorBinding.root.visibility = View.VISIBLE
                            ErrorViewHelper.setErrorText(errorBinding.subtitleText, ErrorViewHelper.ErrorType.NO_CONNECTION)
                        }
                        old.emptyStateBinding?.root?.visibility = View.GONE
                        old.contentBinding?.root?.visibility = View.GONE
                        (old.binding.progressBar as ProgressBar).visibility = View.GONE
                    }
                    else -> {
                    }
                }

            }
            else -> {
                // This cast only checks the target type and throws if it is not a
                // ConnectivityMonitor.
                target as ConnectivityMonitor
                // A null value is allowed here and skips the check below.
                val status = value as ConnectivityState?
                // the state is only checked; no UI update follows
                if (status != null && status != ConnectivityState.IDEAL) {
                    status == ConnectivityState.CONNECTED
                }
            }
        }

    }
}
