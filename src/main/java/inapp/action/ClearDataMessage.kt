package inapp.action

/**
 * Builds the fixed log text for clearData() on the in-app controller.
 */
internal class ClearDataMessage(private val controller: InAppController) : Function0<String> {
    override fun invoke(): String =
        "InApp_8.5.0_InAppController clearData() : "
}
