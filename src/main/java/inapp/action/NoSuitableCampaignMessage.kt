/*
 * Builds the fixed log text reporting that showTriggeredInApp() found no suitable campaign.
 */
package inapp.action

internal class NoSuitableCampaignMessage(private val viewBuilder: ViewBuilder) : Function0<String> {
    override fun invoke(): String =
        "InApp_8.5.0_ViewBuilder showTriggeredInApp() : No suitable campaign found."
}
