/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The parameters of a job whose work is done.
 */
package model

import android.app.job.JobParameters

class JobFinishedInfo(val jobParameters: JobParameters)
