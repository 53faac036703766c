/*
 * One Observer class serves two different targets, and adapterPosition decides which one. With 0,
 * ontact must be an UploadFormFragment, values must be ApiCallStatus, and each status switches the
 * form, progress, status image and success views. Any other position treats ontact as a
 * BaseActivity and values as ConnectivityState, storing the state and refreshing the connectivity
 * snackbar. The casts are unchecked, so pairing a position with the wrong owner or value type
 * throws ClassCastException.
 */
package app.deletion.ui

import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.resource.ApiCallStatus
import base.BaseActivity
import lokal.libraries.common.utils.ConnectivityState

// Shared observer: 0 renders the upload form status, any other value handles connectivity updates
class StateObserver(val ontact: Any, val adapterPosition: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (adapterPosition) {
            0-> {
                val fragment = ontact as UploadFormFragment
                // A null status matches no branch and reaches the empty else, which leaves the
                // views unchanged.
                val status = value as ApiCallStatus?
                when (status) {
                    ApiCallStatus.LOADING -> {
                        fragment.binding.formGroup.isVisible = false
                        fragment.binding.progressBar.isVisible = true
                        fragment.binding.uploadStatusTextView.isVisible = true
                        fragment.binding.statusImageView.setImageResource(2131231228)
                        // INVISIBLE rather than GONE keeps the image's space in the layout while
                        // loading.
                        fragment.binding.statusImageView.visibility = View.INVISIBLE
                        fragment.binding.submitSuccessGroup.visibility = View.INVISIBLE
                    }

                    // EMPTY is handled exactly like SUCCESS.
                    ApiCallStatus.SUCCESS, ApiCallStatus.EMPTY -> {
                        fragment.binding.formGroup.isVisible = false
                        fragment.binding.progressBar.isVisible = false
                        fragment.binding.uploadStatusTextView.isVisible = false
                        fragment.binding.statusImageView.setImageResource(2131231228)
                        fragment.binding.statusImageView.visibility = View.VISIBLE
                        fragment.binding.submitSuccessGroup.isVisible = true
                    }

                    // All three failure kinds show the form again so the user can retry, set a
                    // different status image and show a short toast.
                    ApiCallStatus.ERROR, ApiCallStatus.FAILURE, ApiCallStatus.NO_INTERNET -> {
                        fragment.binding.formGroup.isVisible = true
                        fragment.binding.progressBar.isVisible = false
                        fragment.binding.uploadStatusTextView.isVisible = false
                        fragment.binding.statusImageView.setImageResource(2131231335)
                        fragment.binding.statusImageView.visibility = View.VISIBLE
                        fragment.binding.submitSuccessGroup.isVisible = false
                        Toast.makeText(fragment.context, fragment.getString(2132018674), Toast.LENGTH_SHORT).show()
                    }

                    else -> {}
                }

            }

            else -> {
                val activity = ontact as BaseActivity
                val state = value as ConnectivityState?
                if (state != null) {
                    // The old state is copied before being overwritten, so the activity holds both
                    // the previous and the current state when renderConnectivitySnackbarUpdate
                    // runs.
                    activity.previousConnectivityState = activity.connectivityState
                    activity.connectivityState = state
                    if (!state.equals(ConnectivityState.IDEAL)) {
                        state.equals(ConnectivityState.CONNECTED)
                    }
                    // This runs on every non-null update, even when the new state equals the
                    // previous one.
                    activity.renderConnectivitySnackbarUpdate()
                }
            }
        }
    }
}
