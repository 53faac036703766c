/*
 * Builds the same disable-logs message prefix as DisableDebuggerLogs, from the view model's tag.
 */
package debugger

internal class DisableDebuggerLogsAlt(
    val viewModel: ProfileCreationViewModel
) : Function0<String> {
    override fun invoke(): String = "${viewModel.tag} disableDebuggerLogs(): "
}
