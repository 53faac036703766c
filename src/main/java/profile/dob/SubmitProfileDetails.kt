/*
 * Sends the whole profileFields map as the profile and passes the returned self profile to
 * onSuccess. A null body or any exception but cancellation calls launchInitialLoad instead, so
 * onSuccess runs only on a non-null response.
 */
package profile.dob

import kotlinx.coroutines.CancellationException
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2

/**
 * Handles submitting the complete profile to the server.
 */
class SubmitProfileDetails(
    private val viewModel: CreationViewModelV2,
    private val onSuccess: (MatrimonySelfProfile) -> Unit
) {
    suspend operator fun invoke() {
        try {
            val response = viewModel.repository.api.get().saveProfile(
                profile = viewModel.profileFields
            )
            response.body()?.let {
                onSuccess(it)
            } ?: viewModel.launchInitialLoad()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            viewModel.launchInitialLoad()
        }
    }
}
