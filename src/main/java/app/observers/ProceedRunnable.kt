/*
 * Deferred action that opens the location action with no uri.
 */
package app.observers

import app.log.ActionUtils
import get.lokal.matrimony.ui.activity.MatrimonySplashActivity

class ProceedRunnable(private val activity: MatrimonySplashActivity) : Runnable {
    override fun run() {
        ActionUtils.openLocationAction(activity, null)
    }
}
