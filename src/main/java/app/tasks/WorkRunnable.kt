/*
 * Runs one of three jobs chosen by kind, the last constructor argument, casting the four untyped
 * fields per branch. Kind 0 forwards to a j listener's V. Kind 1 hands an event to the named
 * transport backend and always reports the outcome through the callback instead of throwing. Any
 * other kind registers a token only after the registration setup succeeds and every enabling check
 * passes; failures are logged and swallowed.
 */
package app.tasks

import android.content.Context
import androidx.media3.exoplayer.source.i_2
import androidx.media3.exoplayer.source.j
import scheduling.EventScheduler
import scheduling.SchedulingTask
import app.logging.Logger2
import completion.TaskCallback
import strings.StringUtils2
import registration.RegistrationHelper
import registration.RegistrationManager
import transport.EventData
import transport.TransportContext

class WorkRunnable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val info = first as j.a_2
                val listener = second as j
                val periodId = third as i_2.b_2
                val loadData = fourth as LoadCallback

                listener.V(info.a, periodId, loadData)
            }

            1 -> {
                val scheduler = first as EventScheduler
                val transportContext = second as TransportContext
                val callback = third as TaskCallback
                val event = fourth as EventData
                val logger = EventScheduler.LOGGER
                try {
                    val backend = scheduler.backendRegistry.get(transportContext.getBackendName())
                    // An unknown backend name is not thrown; the callback receives an
                    // IllegalArgumentException with the name in its message.
                    if (backend == null) {
                        val message = "Transport backend '${transportContext.getBackendName()}' is not registered"
                        logger.warning(message)
                        callback.complete(IllegalArgumentException(message))
                    } else {
                        // The backend prepares the event before it is wrapped into a
                        // SchedulingTask, and the callback completes with null once runGuarded
                        // returns.
                        val preparedEvent = backend.prepare(event)
                        scheduler.guard.runGuarded(SchedulingTask(scheduler, transportContext, preparedEvent))
                        callback.complete(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event ${e.message}")
                    callback.complete(e)
                }
            }

            else -> {
                val context = first as Context
                val manager = second as RegistrationManager
                val token = third as String
                val registeredBy = fourth as String
                val sdkInstance = manager.sdkInstance
                // If the setup throws, the error is logged and the job ends without registering.
                val result = try {
                    RegistrationHelper.resultFor(context, sdkInstance)
                } catch (e: Throwable) {
                    Logger2.log(
                        sdkInstance.logger, 1, e,
                        null, RegistrationManager.RegistrationCallback(manager), 4
                    )
                    return
                }

                val repository = result.repository
                try {
                    // The conditions short-circuit in order, so isAvailable and the token check
                    // run only when the repository is enabled and registration is not disabled in
                    // config; a blank token skips registration.
                    if (repository.status().enabled &&
                        !sdkInstance.config.registrationConfig.disabled &&
                        repository.isAvailable() &&
                        !StringUtils2.isBlank(token) &&
                        repository.status().enabled
                    ) {
                        manager.registerToken(context, token, registeredBy)
                    }
                } catch (e: Throwable) {
                    Logger2.log(
                        sdkInstance.logger, 1, e,
                        null, RegistrationManager.RegistrationCallback(manager), 4
                    )
                    return
                }
            }
        }
    }
}
