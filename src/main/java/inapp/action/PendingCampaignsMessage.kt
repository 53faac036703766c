/*
 * Builds the fixed log text announcing that all pending triggered campaigns will be processed.
 */
package inapp.action

internal class PendingCampaignsMessage(private val triggeredInAppHandler: TriggeredInAppHandler) : Function0<String> {
    override fun invoke(): String =
        "InApp_8.5.0_TriggeredInAppHandler processPendingCampaignsIfAny() : will process all " +
                "pending campaign"
}
