/*
 * Reports a failed IntentSender launch as a cancelled activity result for the request code through
 * the registry's dispatchResult. The exception is attached to an intent under the intent-sender
 * request action and its exception extra.
 */
package app.tasks2

import android.app.Activity.RESULT_CANCELED
import android.content.Intent
import android.content.IntentSender

class IntentSenderErrorRunnable(

    private val registry: HostActivity.Registry,
    private val requestCode: Int,
    private val exception: IntentSender.SendIntentException

) : Runnable {

    override fun run() {

        val this0 = registry
        this0.dispatchResult(
            requestCode, RESULT_CANCELED,
            Intent()
                .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
        )
    }
}
