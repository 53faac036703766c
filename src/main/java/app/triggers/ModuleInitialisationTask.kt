/*
 * For every registered SDK instance, fetches or creates the handler for the named module and posts
 * evaluation of the given campaign at the given trigger point, then tells the job service the job
 * finished when a callback was given.
 */
package app.triggers

import android.app.job.JobParameters
import android.content.Context
import app.triggers.model.CampaignModule
import app.triggers.model.TriggerPoint
import jobs.JobCallback
import model.JobFinishedInfo
import sdkregistry.SdkInstanceRegistry

class ModuleInitialisationTask(
    val context: Context,
    val moduleName: String,
    val campaignId: String,
    val evaluationTriggerPoint: TriggerPoint,
    val jobFinishedCallback: JobCallback?
) : Runnable {
    override fun run() {
        SdkInstanceRegistry.sdkInstances.forEach { instanceEntry ->
            val handler = InstanceRegistry.getHandler(context, instanceEntry.value, CampaignModule.valueOf(moduleName))
            handler.postCampaignEvaluation(campaignId, evaluationTriggerPoint)
        }
        if (jobFinishedCallback != null) {
            jobFinishedCallback.jobService.onJobFinished(JobFinishedInfo(jobFinishedCallback.jobParameters as JobParameters))
        }
    }
}
