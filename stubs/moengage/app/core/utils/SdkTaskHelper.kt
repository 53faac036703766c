/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The trigger evaluator's scheduled jobs: their constraints, and cancelling one.
 */
package app.core.utils

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context
import sdkmodel.SdkInstance

object SdkTaskHelper {
    fun configureJob(context: Context, builder: JobInfo.Builder) {
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)
    }

    /** Cancels the job of a path; -1 is none. */
    fun cleanup(jobId: Int, context: Context, sdkInstance: SdkInstance) {
        if (jobId == -1) return
        (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).cancel(jobId)
    }
}
