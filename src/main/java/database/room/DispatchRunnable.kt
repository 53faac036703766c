/*
 * Runs one action picked by kind against target, first casting target to the type that action
 * needs, so a mismatched pair fails with a ClassCastException. Kind 0 queues a refresh of a
 * TrackingLiveData. Kind 2 invalidates a drawable through its callback. Kind 4 submits a rich-push
 * background job. Kind 5 copies debugger, token and session state into a view model. Kinds 1 and
 * 3, and every value not matched, pass the target to a static method.
 */
package database.room

import android.content.Context
import callbacks.CallbackRunnable
import com.adjust.sdk.AdjustInstance
import com.google.firebase.firestore.local.p_2
import com.google.firebase.perf.metrics.AppStartTrace
import com.moengage.pushbase.internal.a_2
import com.razorpay.MagicXActivity
import debugstate.DebuggerStatus
import debugger.InitDebugger
import debugger.InitDebuggerAlt
import debugger.ProfileCreationViewModel
import jobs.BackgroundJob
import motion.SelfInvalidatingDrawable
import richpush.RichPushHandler
import util.DrawableLoader

// Runs one of several small callbacks against [target]; [kind] selects which one.
class DispatchRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        val capturedKind = kind
        val capturedTarget = target
        when (capturedKind) {
            0 -> {
                val db = capturedTarget as TrackingLiveData<*>
                val hasUpdates = db.observerCount > 0
                // compareAndSet runs before hasUpdates is checked, so pendingRefresh turns true
                // whenever it was false, even with no observers. The refresh is queued only when
                // the flag was false and observerCount is above zero.
                if (db.pendingRefresh.compareAndSet(false, true) && hasUpdates) {
                    val useTransaction = db.shouldUseTransaction
                    // refreshTask goes to the transaction executor when shouldUseTransaction is
                    // set, and to the query executor otherwise.
                    val executor = if (useTransaction) db.configuration.internalTransactionExecutor else db.configuration.internalQueryExecutor
                    executor.execute(db.refreshTask)
                }
            }

            1 -> {
                val context = capturedTarget as Context
                AdjustInstance.a(context)
            }

            2 -> {
                val drawable = capturedTarget as SelfInvalidatingDrawable
                val TAG = SelfInvalidatingDrawable.mainThreadInvalidation
                val callback = drawable.callback
                // With no callback set, nothing is invalidated.
                if (callback != null) {
                    callback.invalidateDrawable(drawable)
                }
            }

            3 -> {
                val trace = capturedTarget as AppStartTrace
                AppStartTrace.f(trace)
            }

            4 -> {
                val task = capturedTarget as RichPushHandler
                DrawableLoader.prepare(task.context)
                // Lazily create the shared instance.
                if (a_2.b == null) {
                    // The null check is repeated under the class lock, so if two threads race, the
                    // second keeps the instance the first stored.
                    synchronized(a_2::class.java) {
                        val instance = a_2.b
                        a_2.b = instance ?: a_2()
                    }
                }
                val sdkInstance = a_2.c(task.context)
                // When sdkInstance is null, the job is dropped without any log.
                if (sdkInstance != null) {
                    sdkInstance.taskHandler.submit(
                        BackgroundJob("MOE_RICH_PUSH_INTENT_ACTION_TASK", false, CallbackRunnable(12, sdkInstance, task))
                    )
                }
            }

            5 -> {
                val vm = capturedTarget as ProfileCreationViewModel
                val sdkInstance = vm.sdkInstance
                val repository = vm.repository
                try {
                    sdkInstance.logger.log(message = InitDebugger(vm))
                    val coreRepository = repository.localStore
                    val debuggerExpiry = coreRepository.readDebuggerLogConfig()
                    val now = System.currentTimeMillis()
                    // Debugging counts as on only while enabled is set and expiresAt is still
                    // ahead: expiresAt 1000 with now 1500 takes the else branch.
                    val isValid = debuggerExpiry.enabled && debuggerExpiry.expiresAt > now
                    if (isValid) {
                        vm.phoneDialog.update(DebuggerStatus.ENABLED)
                    } else {
                        val level = vm.level
                        vm.sdkInstance.taskHandler.execute(p_2(level, 1, vm))
                    }
                    // These three updates run after either branch.
                    vm.debuggerExpiry.update(debuggerExpiry)
                    vm.tokenState.update(coreRepository.readTokenState())
                    vm.sessionState.update(coreRepository.readSessionState())
                } catch (e: Throwable) {
                    sdkInstance.logger.log(1, e, message = InitDebuggerAlt(vm))
                }
            }
            else -> {
                // Every kind not matched above ends here, negative values included.
                MagicXActivity.b(capturedTarget as MagicXActivity)
            }
        }
    }
}
