/*
 * Builds the enable-logs message ending with the requested level, e.g. "logLevel = 3".
 */
package debugger

internal class EnableDebuggerLogsWithLevel(
    val viewModel: ProfileCreationViewModel,
    val logLevel: Int
) : Function0<String> {
    override fun invoke(): String = "${viewModel.tag} enableDebuggerLogs(): logLevel = $logLevel"
}
