/*
 * Builds log text, prefixed with the repository's tag, reporting that an activity's orientation
 * changed.
 */
package inapp.action

internal class OrientationChangedMessage(private val inAppRepository: InAppRepository) : Function0<String> {
    override fun invoke(): String =
        "${inAppRepository.tag} handleInAppsOnOrientationChange() : Orientation of Activity is changed"
}
