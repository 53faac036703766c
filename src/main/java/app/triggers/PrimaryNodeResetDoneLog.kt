/*
 * Builds a log message reporting that the primary node reset has completed.
 */
package app.triggers

class PrimaryNodeResetDoneLog(
    val handler: CampaignHandler
) : Function0<String> {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_CampaignHandler onPrimaryNodeMatched() : primary node reset completed"
    }
}
