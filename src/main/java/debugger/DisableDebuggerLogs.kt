/*
 * Lazily builds the disable-logs message prefix from the view model's tag.
 */
package debugger

internal class DisableDebuggerLogs(
    val viewModel: ProfileCreationViewModel
) : Function0<String> {
    override fun invoke(): String = "${viewModel.tag} disableDebuggerLogs(): "
}
