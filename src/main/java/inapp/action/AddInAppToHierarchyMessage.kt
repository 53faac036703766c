/*
 * Builds log text for addInAppToViewHierarchy() naming the id of the campaign being attached.
 */
package inapp.action

import app.registry.CampaignPayload

internal class AddInAppToHierarchyMessage(
    private val viewHandler: ViewHandler,
    private val payload: CampaignPayload
) : Function0<String> {
    override fun invoke(): String =
        "InApp_8.5.0_ViewHandler addInAppToViewHierarchy() : Attaching campaign: ${payload.campaignId()}"
}
