/*
 * Formats an SDK-initialised log message naming the handler's module, read only when invoked.
 */
package app.triggers

class SdkInitialisedHandlerLog(
    val handler: CampaignHandler
) : Function0<String> {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_CampaignHandler onSdkInitialised() : ${handler.module}"
    }
}
