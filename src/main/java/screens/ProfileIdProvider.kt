package screens

import lokal.feature.matrimony.ui.activity.MembershipViewModel

/**
 * Reads the self profile id that the membership screen's intent carries ("self_profile_id"),
 * through the view model's SavedStateHandle; null when the extra is missing.
 */
class ProfileIdProvider(private val viewModel: MembershipViewModel) : () -> Int? {
    override fun invoke(): Int? = viewModel.savedStateHandle.get<Int>("self_profile_id")
}
