/*
 * Formats a log message embedding the string form of the campaign path being processed after
 * initialisation.
 */
package app.triggers

import app.triggers.model.CampaignPath

class SdkInitialisedProcessingLog(
    val handler: CampaignHandler,
    val event: CampaignPath
) : Function0<String> {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_CampaignHandler onSdkInitialised() : processing $event"
    }
}
