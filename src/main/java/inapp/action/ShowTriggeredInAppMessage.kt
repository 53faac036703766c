/*
 * Builds log text for showTriggeredInAppIfPossible() that includes the event's string form, so the
 * output depends on PrimaryEvent.toString().
 */
package inapp.action

import app.event.PrimaryEvent

internal class ShowTriggeredInAppMessage(
    private val triggeredInAppHandler: TriggeredInAppHandler,
    private val meta: PrimaryEvent
) : Function0<String> {
    override fun invoke(): String =
        "InApp_8.5.0_TriggeredInAppHandler showTriggeredInAppIfPossible() : $meta"
}
