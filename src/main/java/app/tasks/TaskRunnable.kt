/*
 * Runs one of three jobs chosen by kind, casting the three untyped fields to the types that job
 * needs. Kind 0 forwards to a j listener, and kind 1 calls FirestoreClient.i with a client, a
 * string and a completion source. Any other kind runs attribution tracking. Fields that do not
 * match the kind fail with ClassCastException when run.
 */
package app.tasks

import android.content.Context
import androidx.media3.exoplayer.source.j
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.core.FirestoreClient
import app.logging.Logger2
import core.AttributionInfo
import attribution.AttributionManager
import attribution.tracking.AttributionFallback
import attribution.tracking.AttributionHelper
import attribution.tracking.AttributionListener
import attribution.tracking.AttributionRequest

class TaskRunnable(
    val kind: Int,
    val target: Any?,
    val second: Any?,
    val third: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val info = target as j.a_2
                val listener = second as j
                val loadData = third as LoadCallback

                listener.x(info.a, info.b, loadData)
            }

            1 -> {
                FirestoreClient.i(target as FirestoreClient, second as String, third as TaskCompletionSource<Int>)
            }

            else -> {
                val manager = target as AttributionManager
                val context = second as Context
                val attribute = third as AttributionInfo
                val sdkInstance = manager.sdkInstance
                val helper = AttributionHelper(sdkInstance)
                val request = AttributionRequest(attribute)
                val listener = AttributionListener(helper)
                // This log call is made on every run of the attribution branch, before the name is
                // checked.
                Logger2.log(
                    sdkInstance.logger, 4, null, request, listener, 2
                )
                // An attribute with an invalid name is only logged through the fallback and is
                // never tracked.
                if (!AttributionHelper.isValidName(attribute.name)) {
                    val fallback = AttributionFallback(helper)
                    Logger2.log(
                        sdkInstance.logger, 2,
                        null, null, fallback, 6
                    )
                } else {
                    helper.track(context, attribute)
                }
            }
        }
    }
}
