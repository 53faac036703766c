/*
 * Stores each updated self profile on the view model before passing it on, so the view model
 * already holds the new profile when onProfileUpdate runs.
 */
package app.injection

import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.feed.redirection.HomeRedirectionViewModel

internal class ProfileUpdateHandler(
    private val model: HomeRedirectionViewModel,
    private val onProfileUpdate: (MatrimonySelfProfile) -> Unit
) : (MatrimonySelfProfile) -> Unit {
    override fun invoke(p1: MatrimonySelfProfile) {
        model.profile = p1
        onProfileUpdate(p1)
    }
}
