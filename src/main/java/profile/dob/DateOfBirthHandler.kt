/*
 * Takes a Long date value and formats it once with dateFormatter. The same string goes to the
 * date_of_birth field and to dateFormatPattern, and the raw Long is kept in updatedAt.
 */
package profile.dob

import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2

/**
 * Handles date of birth changes and updates both fields and the formatted date text.
 */
class DateOfBirthHandler(private val viewModel: CreationViewModelV2) : (Long) -> Unit {
    override fun invoke(input: Long) {
        val formatted = viewModel.dateFormatter.format(input)
        viewModel.profileFields["date_of_birth"] = formatted
        viewModel.updatedAt = input
        viewModel.dateFormatPattern.value = formatted
    }
}
