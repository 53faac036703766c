/*
 * Stores the trimmed input as the name field, while dobText receives the raw input unchanged, so
 * surrounding spaces stay visible there.
 */
package profile.dob

import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2

/**
 * Handles name input changes and updates both fields and display state.
 */
class NameInputHandler(
    private val viewModel: CreationViewModelV2
) : (String) -> Unit {
    override fun invoke(input: String) {
        viewModel.profileFields["name"] = input.trim()
        viewModel.dobText.value = input
    }
}
