/*
 * STAND-IN for the MoEngage trigger evaluator (part of the MoEngage SDK, not served here).
 * The task that drops every campaign path of a handler's module.
 */
package app.tasks

import app.triggers.CampaignHandler

internal class DeleteAllPathsTask(val handler: CampaignHandler, val kind: Int) : Runnable {
    override fun run() = handler.deleteAllCampaignPaths()
}
