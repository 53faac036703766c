/*
 * Runs either a LocalStore step or the debugger-enable step, chosen by a, and passes c along as an
 * integer in both cases.
 */
package com.google.firebase.firestore.local

import debugger.ProfileCreationViewModel
import state.EnabledState
import storage.StorageRecord
import java.util.UUID

class p_2(
    @JvmField val c: Int,
    @JvmField val a: Int,
    @JvmField val d: Any?
): Runnable {

    override fun run() {
        when (a) {
            0 -> LocalStore.b(d as LocalStore, c)
            else -> {
                val viewModel = d as ProfileCreationViewModel
                val sdkInstance = viewModel.sdkInstance
                val repository = viewModel.repository
                try {
                    sdkInstance.logger.log {
                        "${viewModel.tag}: Enabling debugger for level:$c"
                    }
                    // 7200000 ms is two hours, so the record expires two hours after it is
                    // created.
                    val validUpto = System.currentTimeMillis() + 7200000
                    val storageModel = StorageRecord(validUpto, c, true)

                    // The id joins the current millis and a random UUID as "<millis>-<uuid>", so
                    // two runs in the same millisecond still get different ids.
                    val userId = System.currentTimeMillis().toString() + "-" + UUID.randomUUID()
                    repository.setUserId(userId)

                    // The record is saved and committed before the view-model state changes, so
                    // observers see ENABLED only afterwards. A throw skips both updates and is
                    // only logged.
                    repository.store.saveRecord(storageModel)
                    repository.commit()
                    viewModel.debuggerExpiry.i(storageModel)
                    viewModel.debuggerState.i(EnabledState.ENABLED)
                } catch (t: Throwable) {
                    sdkInstance.logger.log(1, t) { "${viewModel.tag}: Exception while enabling debugger, $t" }
                }
            }
        }
    }
}
