/*
 * Lazily builds the init() message prefix from the view model's tag.
 */
package debugger

internal class InitDebugger(
    val viewModel: ProfileCreationViewModel
) : Function0<String> {
    override fun invoke(): String = "${viewModel.tag} init(): "
}
