/*
 * Builds the fixed log text used by processPendingCampaignsIfAny(); it carries only the method
 * prefix.
 */
package inapp.action

internal class PendingCampaignsEmptyMessage(private val triggeredInAppHandler: TriggeredInAppHandler) : Function0<String> {
    override fun invoke(): String =
        "InApp_8.5.0_TriggeredInAppHandler processPendingCampaignsIfAny() : "
}
