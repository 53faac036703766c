/*
 * Relays a main feed view model's actions and toast reasons into a HomeActivity while it is at
 * least started, restarting both collectors each time it returns to that state. Actions go to the
 * same activity handler the alert observer uses, and unlock outcomes become short toasts. observe
 * suspends until the lifecycle is destroyed, so the caller must launch it separately.
 */
package feed.observers

import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import evrolor.UnlockResult as ToastReason
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import lokal.feature.matrimony.R
import lokal.feature.matrimony.feed.HomeActivity

class ObserveMainFeedCoroutine(private val activity: HomeActivity) {

    suspend fun observe() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                activity.mainFeedViewModel.actions.collectLatest { action ->
                    activity.handleActivityAction(action)
                }
            }
            launch {
                // Toast reasons other than the two unlock outcomes show nothing.
                activity.mainFeedViewModel.toastReasons.collectLatest { reason ->
                    when (reason) {
                        is ToastReason.UnlockOutcome.UnlockFailed -> {
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.homescreen_toast_reason_unlock_failed),
                                Toast.LENGTH_SHORT,
                            ).show()
                        }

                        is ToastReason.UnlockOutcome.UnlockSuccess -> {
                            // The count is passed twice, once to pick the plural form and once as
                            // the format argument, so in English 1 left selects the singular text
                            // filled with 1, while 3 left selects the plural text filled with 3.
                            val unlockSuccessMessage = activity.resources.getQuantityString(
                                R.plurals.homescreen_toast_reason_unlock_success_format,
                                reason.unlockLeftCount,
                                reason.unlockLeftCount
                            )
                            Toast.makeText(activity, unlockSuccessMessage, Toast.LENGTH_SHORT).show()
                        }

                        else -> null
                    }
                }
            }
        }
    }
}
