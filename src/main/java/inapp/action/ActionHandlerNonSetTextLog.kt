/*
 * Builds the log line for an action that is not a set-text action by passing the payload and a
 * prefix builder to MediaConstants.describe, whose result becomes the message.
 */
package inapp.action

import app.registry.CampaignPayload
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ActionHandlerNonSetTextLog(
    val actionHandler: ActionHandler,
    val action: CampaignPayload
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any =
        MediaConstants.describe(action, StringBuilder("InApp_8.5.0_ActionHandler setTextAction() : Not a SetTextAction, "))
}
