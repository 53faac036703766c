/*
 * Builds the same init() message prefix as InitDebugger, from the view model's tag.
 */
package debugger

internal class InitDebuggerAlt(
    val viewModel: ProfileCreationViewModel
) : Function0<String> {
    override fun invoke(): String =  "${viewModel.tag} init(): "
}
