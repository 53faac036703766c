/*
 * Follows the same pattern: a picks a branch, and c, d and e are cast to that branch's argument
 * types when run executes. Codes 0 and 1 pass their arguments to static helpers. Any other code
 * tracks attribution for the given context and info.
 */
package com.google.firebase.firestore.core

import android.app.Application
import android.content.Context
import analytics.core.AttributionManager
import com.google.android.gms.tasks.TaskCompletionSource
import com.microsoft.clarity.ClarityConfig
import com.microsoft.clarity.a.F_2
import com.microsoft.clarity.g.d_2
import model.AttributionInfo
import tracker.AttributionHelper

class c_2(
    @JvmField val a: Int,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?
): Runnable {
    override fun run() {
        when (a) {
            0 -> {
                val client = c as FirestoreClient
                val clone = d as List<*>
                val tcs = e as TaskCompletionSource<*>
                FirestoreClient.e(client, clone, tcs)
            }
            1 -> F_2.a(c as Application, d as ClarityConfig, e as d_2?)
            else -> {
                val am = c as AttributionManager
                val context = d as Context
                val config = e as AttributionInfo
                // A new helper is built from the manager's sdkInstance on every run, so no helper
                // state carries over between runs.
                val attributionHelper = AttributionHelper(am.sdkInstance)
                attributionHelper.trackAttribute(context, config)
            }
        }
    }
}
