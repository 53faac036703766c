/*
 * Deferred form of the success path: opens the location action with the uri as a string, or with
 * null.
 */
package app.observers

import android.net.Uri
import app.log.ActionUtils
import get.lokal.matrimony.ui.activity.MatrimonySplashActivity

class ProceedWithUriRunnable(
    private val activity: MatrimonySplashActivity,
    private val uri: Uri?
) : Runnable {
    override fun run() {
        ActionUtils.openLocationAction(activity, uri?.toString())
    }
}
