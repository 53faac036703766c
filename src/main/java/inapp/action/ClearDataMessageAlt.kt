package inapp.action

/**
 * Builds the same fixed clearData() log text as ClearDataMessage.
 */
internal class ClearDataMessageAlt(private val controller: InAppController) : Function0<String> {
    override fun invoke(): String =
        "InApp_8.5.0_InAppController clearData() : "
}
