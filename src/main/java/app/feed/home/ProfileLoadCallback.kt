/*
 * Stores a loaded self profile on the home view model and then forwards it to the wrapped handler,
 * which can already read it there.
 */
package app.feed.home

import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.feed.home.HomeViewModel

class ProfileLoadCallback(
    private val viewModel: HomeViewModel,
    private val onLoaded: (MatrimonySelfProfile) -> Unit
) : (MatrimonySelfProfile) -> Unit {
    override fun invoke(profile: MatrimonySelfProfile) {
        viewModel.selfProfile = profile
        onLoaded(profile)
    }
}
