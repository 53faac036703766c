/*
 * Builds a log message reporting an expired secondary path during initialisation.
 */
package app.triggers

class SecondaryPathExpiredLog(
    val handler: CampaignHandler
) : Function0<String> {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_CampaignHandler onSdkInitialised() : secondary path expired"
    }
}
