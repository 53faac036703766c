/*
 * Formats a log message reporting that initialisation setup finished for the handler's module.
 */
package app.triggers

class SdkInitialisedSetupLog(
    val handler: CampaignHandler
) : Function0<String> {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_CampaignHandler onSdkInitialised() : initialisation setup for ${handler.module} completed"
    }
}
