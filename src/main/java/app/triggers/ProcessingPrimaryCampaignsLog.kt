/*
 * Builds a log message noting that primary campaigns are being processed for an event.
 */
package app.triggers

class ProcessingPrimaryCampaignsLog(
    val handler: CampaignHandler
) : Function0<String> {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_CampaignHandler processEventForPrimaryCondition() : processing primary campaigns "
    }
}
