/*
 * STAND-IN for the MoEngage trigger evaluator (part of the MoEngage SDK, not served here).
 * The scheduled job of a path waiting for an event that must not happen: when it runs, the
 * tree's ModuleInitialisationTask evaluates the campaign at the SCHEDULED_JOB trigger point.
 */
package com.moengage.trigger.evaluator.internal

import android.app.job.JobParameters
import android.app.job.JobService
import app.triggers.ModuleInitialisationTask
import app.triggers.model.TriggerPoint
import jobs.JobCallback
import jobs.JobCompletion
import model.JobFinishedInfo

class CampaignEvaluationJob : JobService(), JobCompletion {
    override fun onStartJob(params: JobParameters): Boolean {
        val extras = params.extras
        val task = ModuleInitialisationTask(applicationContext, extras.getString("campaign_module") ?: return false,
            extras.getString("campaign_id") ?: return false, TriggerPoint.SCHEDULED_JOB, JobCallback(this, params))
        Thread(task).start()
        return true
    }

    override fun onStopJob(params: JobParameters) = false

    override fun onJobFinished(info: JobFinishedInfo) = jobFinished(info.jobParameters, false)
}
