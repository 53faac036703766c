/*
 * Schedules and cancels periodic WorkManager jobs, using the worker class name as the unique work
 * name. enqueuePeriodicWork builds a request that needs no network but requires a battery that is
 * not low, delays the first run by one unit of the given delay unit, and retries with exponential
 * backoff starting at two minutes. With KEEP, an already enqueued job with the same name is left
 * untouched. cancelWork removes that job and reports any exception to Crashlytics instead of
 * throwing.
 */
package lokal.libraries.common.utils

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.TimeUnit

/**
 * This class is used to enqueue the work from anywhere
 */
object WorkScheduler {
    @JvmStatic
    fun enqueuePeriodicWork(
        context: Context?,
        w: Class<out ListenableWorker>?,
        initialDelayTimeUnit: TimeUnit?,
        workRepeatInterval: Int,
        workRepeatIntervalTimeUnit: TimeUnit?
    ) {
        val networkType = NetworkType.NOT_REQUIRED
        val deviceConstraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(networkType)
            .setRequiresBatteryNotLow(true)
            .build()

        // WorkManager applies its own minimum period, so a shorter repeat interval is raised to
        // that minimum.
        val workRequest =
            PeriodicWorkRequest.Builder(
                w!!,
                workRepeatInterval.toLong(),
                workRepeatIntervalTimeUnit!!
            )
                .setInitialDelay(
                    1,
                    initialDelayTimeUnit!!
                )
                .setConstraints(deviceConstraints)
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    2,
                    TimeUnit.MINUTES
                )
                .build()

        val workInstance: WorkManager = WorkManager.getInstance(context!!)
        // Keying by class name lets cancelWork find the same job from the class alone.
        val TAG: String = w.getName()
        workInstance.enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.KEEP, workRequest)
    }

    @JvmStatic
    fun cancelWork(context: Context?, w: Class<out ListenableWorker>?) {
        try {
            val workManager = WorkManager.getInstance(context!!)
            val TAG_NOTES_SERVICE: String = w!!.getName()
            workManager.cancelUniqueWork(TAG_NOTES_SERVICE)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
