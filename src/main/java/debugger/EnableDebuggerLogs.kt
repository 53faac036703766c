/*
 * Lazily builds the enable-logs message prefix from the view model's tag.
 */
package debugger

internal class EnableDebuggerLogs(
    val viewModel: ProfileCreationViewModel
) : Function0<String> {
    override fun invoke(): String = "${viewModel.tag} enableDebuggerLogs(): "
}
