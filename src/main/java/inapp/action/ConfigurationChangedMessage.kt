/*
 * Builds log text for onConfigurationChanged(), prefixed with the repository's tag. Because
 * changed is a constant false, the text always ends with "false ".
 */
package inapp.action

internal class ConfigurationChangedMessage(private val inAppRepository: InAppRepository) : Function0<String> {
    private val changed = false

    override fun invoke(): String =
        "${inAppRepository.tag} onConfigurationChanged() : $changed "
}
