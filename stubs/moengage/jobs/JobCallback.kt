/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * A scheduled job's service and parameters, to tell it when its work is done.
 */
package jobs

import model.JobFinishedInfo

interface JobCompletion {
    fun onJobFinished(info: JobFinishedInfo)
}

class JobCallback(val jobService: JobCompletion, val jobParameters: Any)
