/*
 * Deferred action that navigates to the profile screen first, then finishes the splash activity.
 */
package app.observers

import get.lokal.matrimony.ui.activity.MatrimonySplashActivity
import navigation.ProfileNavigator

class FinishRunnable(private val activity: MatrimonySplashActivity) : Runnable {
    override fun run() {
        ProfileNavigator.navigate(activity, activity.pendingUri)
        activity.finish()
    }
}
