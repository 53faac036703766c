/*
 * Searches under one screen key. When the results are non-empty, it replaces the current screen's
 * content with them and reports true; an empty result reports false and leaves the content
 * unchanged. A null body or an exception other than cancellation calls launchInitialLoad without
 * invoking onResult.
 */
package profile.dob

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2

/**
 * Handles searching content within a specific screen.
 */
class SearchScreenContent(
    private val viewModel: CreationViewModelV2, private val screenKey: String,
    private val searchValue: String, private val onResult: (Boolean) -> Unit
) {
    suspend operator fun invoke() {
        // The position comes from the current screen and is read before the request, so the
        // results land on the screen that was shown when the search began.
        val position = viewModel.screenPosition.value.position
        try {
            val gender =
                viewModel.profileFields[viewModel.answers[screenKey]] as? Int
            val response = viewModel.repository.api.get().searchContentValues(
                metaData = mapOf(screenKey to searchValue),
                category = gender
            )

            response.body()?.let {
                if (it.list.isNotEmpty()) {
                    onResult(true)
                    // A copy of the list is updated and handed to the flow, which emits only a new value
                    viewModel.screens.update { screensList ->
                        ArrayList(screensList).also { list ->
                            list[position] = list[position].copy(
                                content = it
                            )
                        }
                    }
                } else {
                    onResult(false)
                }
            } ?: viewModel.launchInitialLoad()


        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            viewModel.launchInitialLoad()
        }
    }
}
