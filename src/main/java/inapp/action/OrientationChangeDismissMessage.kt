/*
 * Builds log text, prefixed with the repository's tag, saying an in-app may be dismissed and
 * re-rendered after an orientation change.
 */
package inapp.action

internal class OrientationChangeDismissMessage(private val inAppRepository: InAppRepository) : Function0<String> {
    override fun invoke(): String =
        "${inAppRepository.tag} handleInAppsOnOrientationChange() : Dismiss & Re-render InApp if required"
}
