/*
 * Suspends for three seconds, then hides the header banner of the given profile details activity;
 * callers launch it in a coroutine scope.
 */
package app.matrimony.ui

import android.view.View
import kotlinx.coroutines.delay
import lokal.feature.matrimony.ui.activity.MatrimonyProfileDetailsActivity

// Hides the remaining-unlocks banner again after a short delay
suspend fun unlockProgress(activity: MatrimonyProfileDetailsActivity) {
    delay(3000L)
    activity.binding.headerBinding.root.visibility = View.GONE
}
