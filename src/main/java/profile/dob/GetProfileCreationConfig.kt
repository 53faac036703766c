/*
 * Fetches the profile creation layout and builds one ProfileScreenData per layout entry. It
 * records which screen each dependent screen relies on and stores the gender mapping options. It
 * then publishes the screens and advances to the next screen. FetchScreenContentForPos and
 * SearchScreenContent read the dependency entries in answers to pick a gender. Any exception but
 * cancellation falls back to launchInitialLoad.
 */
package profile.dob

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CancellationException
import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileScreenData
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2

/**
 * Handles fetching the profile creation flow configuration.
 */
class GetProfileCreationConfig(private val viewModel: CreationViewModelV2) {
    suspend operator fun invoke() {
        try {
            val response = viewModel.repository.api.get().getProfileFormLayout()
            val allowedScreenList = SnapshotStateList<ProfileScreenData>()

            response.body()?.layout?.let {
                it.forEach { screen ->
                    allowedScreenList.add(
                        ProfileScreenData(screen)
                    )
                }
            } ?: run {
                viewModel.launchInitialLoad()
                return
            }

            // Map each dependent screen's key to the key of the screen it depends on
            allowedScreenList.forEach { flow ->
                if (flow.config.dependsOnCategoryId != null) {
                    // This inner scan finds the screen whose id equals dependsOnCategoryId. For
                    // example, if screen B depends on A's id, then answers[B.screenKey] =
                    // A.screenKey. When several screens match, the last one wins.
                    allowedScreenList.forEach { dependent ->
                        if (dependent.config.id == flow.config.dependsOnCategoryId) {
                            viewModel.answers[flow.config.screenKey] =
                                dependent.config.screenKey
                        }
                    }
                }
            }

            response.body()?.profileForToGenderMapping?.let {
                viewModel.profileForOptions = it
            } ?: run {
                viewModel.launchInitialLoad()
                return
            }

            // The screens are assigned only after the dependency map and options are set, so code
            // that reacts to the new list already sees them.
            viewModel.screens.value = ArrayList(allowedScreenList)
            viewModel.goToNextScreen()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            viewModel.launchInitialLoad()
        }
    }
}
