package inapp.action

/**
 * Builds the fixed log text for getSelfHandledInApp() on the in-app controller.
 */
internal class SelfHandledInAppMessage(private val controller: InAppController) : Function0<String> {
    override fun invoke(): String =
        "InApp_8.5.0_InAppController getSelfHandledInApp() : "
}
