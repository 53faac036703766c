/*
 * Loads the content for one screen, chosen by its index in the view model's screen list, and
 * writes it into that entry's content. The request sends the screen's id and search key plus an
 * optional gender. A null response body, or any exception but cancellation, falls back to
 * launchInitialLoad; an index outside the list throws and is handled the same way.
 */
package profile.dob

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2

/**
 * Handles fetching screen content for a specific position.
 */
class FetchScreenContentForPos(
    private val viewModel: CreationViewModelV2, private val position: Int
) {
    suspend operator fun invoke() {
        try {
            val screenData = viewModel.screens.value[position]
            // The gender is the answer stored under the key this screen depends on, which
            // GetProfileCreationConfig records in answers. It is sent only when that answer is an
            // Int; otherwise it is null.
            val response = viewModel.repository.api.get().getContentValues(
                contentField = screenData.config.id,
                contentValueTitle = screenData.config.keyForSearch,
                category = viewModel.profileFields[viewModel.answers[screenData.config.screenKey]] as? Int,
            )

            response.body()?.let { data ->
                // A copy of the list is updated and handed to the flow, which emits only a new value
                viewModel.screens.update { screensList ->
                    ArrayList(screensList).also { list ->
                        list[position] = list[position].copy(
                            content = data
                        )
                    }
                }
            } ?: viewModel.launchInitialLoad()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            viewModel.launchInitialLoad()
        }
    }
}
