package inapp.action

/**
 * Builds the fixed log text for showTriggeredInAppIfPossible(); it carries only the method prefix.
 */
internal class ShowTriggeredInAppFailureMessage(private val triggeredInAppHandler: TriggeredInAppHandler) : Function0<String> {
    override fun invoke(): String =
        "InApp_8.5.0_TriggeredInAppHandler showTriggeredInAppIfPossible() : "
}
