/*
 * Builds the fixed log text reporting that showTriggeredInApp() received a null campaign payload.
 */
package inapp.action

internal class NullPayloadMessage(private val viewBuilder: ViewBuilder) : Function0<String> {
    override fun invoke(): String =
        "InApp_8.5.0_ViewBuilder showTriggeredInApp() : Campaign payload is null"
}
