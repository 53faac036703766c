/*
 * Packs several tasks into one Runnable: the integer a picks a branch, and c, d and e are cast to
 * that branch's argument types. The casts happen only inside run, so a mismatched argument fails
 * with ClassCastException when the task runs on its executor, not when it is built. Codes 0 to 3
 * pass their arguments on to static helpers. Any other code hands an HTTP response to a result
 * callback.
 */
package com.google.firebase.firestore.core

import android.content.Context
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.util.AsyncQueue
import com.google.firebase.perf.session.gauges.GaugeManager
import com.google.firebase.perf.v1.ApplicationProcessState
import app.resource.ApiResponse
import http.HttpCalls
import callbacks.ResultCallback
import app.push2.Payload
import app.push.PushModule
import app.push.PushPayloadHandler
import java.io.IOException
import java.util.concurrent.Semaphore

class a_2(
    @JvmField val a: Int,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?
): Runnable {
    override fun run() {
        when (a) {
            0 -> {
                val listener = c as AsyncEventListener<*>
                val error = e as FirebaseFirestoreException?
                AsyncEventListener.a(listener, d, error)
            }
            1 -> {
                val callback = c as Runnable
                val errors = d as Array<Throwable?>
                val hasUnfinishedWork = e as Semaphore
                AsyncQueue.b(callback, errors, hasUnfinishedWork)
            }
            2 -> {
                val gaugeManager = c as GaugeManager?
                val screenName = d as String?
                val appState = e as ApplicationProcessState?
                GaugeManager.a(gaugeManager, screenName, appState)
            }
            3 -> {
                val context = c as Context
                val msg = d as PushModule
                val payload = e as Payload
                // Only the sdkInstance of the PushModule is used here; the module itself is not
                // passed on.
                PushPayloadHandler.handle(context, payload, msg.sdkInstance)
            }
            else -> {
                val callWrapper = c as HttpCalls.HttpCall.CallbackWrapper
                val callback = d as ResultCallback<Any?, Any?>
                val response = e as ApiResponse
                val call = callWrapper.call
                // Check if request was canceled.
                if (call.cancelToken.isCanceled()) {
                    callback.onFailure(call, IOException("Canceled"))
                } else {
                    callback.onResponse(call, response)
                }
            }
        }
    }
}
