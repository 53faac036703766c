package matrimony.usecase

import android.preference.PreferenceManager
import com.lokal.network.models.NetworkResponse
import lokal.libraries.common.utils.NetworkState
import app.AppInstance
import domain.UseCase
import helpers.getCityId
import helpers.getMapping
import lokal.feature.matrimony.datamodels.profile.userprofile.PackageCampaign
import lokal.libraries.common.utils.PreferenceUtils
import matrimony.repo.MatrimonyRepo
import matrimony.repo.PackagesByUseCaseContinuation
import model.Gender

class GetPackagesUseCase(private val repository: MatrimonyRepo) :
	UseCase<GetPackagesUseCase.Input, NetworkResponse<PackageCampaign>>() {

	override suspend fun process(input: Input): NetworkResponse<PackageCampaign> {
		// Falls back to campaign id 1 both when no app instance exists and when the preference is
		// unset.
		val campaignId = AppInstance.app?.let {
			PreferenceManager.getDefaultSharedPreferences(it)?.getInt("campaign_id", 1)
		} ?: 1

		// Variant defaults to 3 under the same two conditions as the campaign id.
		val variant = AppInstance.app?.let {
			PreferenceManager.getDefaultSharedPreferences(it)?.getInt("campaign_ui_variant_new", 3)
		} ?: 3

		val gender = input.gender.getGenderType()

		val mapping = listOf(repository.context.getMapping().toString())
		val cityId = repository.context.getCityId()

		// Mapping is sent as a single-element list holding its string form.
		val response = repository.networkCaller.execute<PackageCampaign>(
			PackagesByUseCaseContinuation(
				repository = repository,
				qp = mapping,
				cid = campaignId,
				campaignUIVariant = variant,
				gender = gender,
				cityId = cityId,
			)
		)
		// Failures and empty package lists pass through unchanged, with no preference or
		// network-state side effects.
		if (response is NetworkResponse.Success) {
			val data = response.data
			if (data.packages?.isNotEmpty() == true) {
				// The counter is left alone only while an active campaign other than id 1 is set.
				if (!(data.campaignActive == true && data.campaignId != null && data.campaignId != 1)) {
					// Copies the configured maximum into the shown counter, so auto-show reads as
					// exhausted; with no maximum stored this writes -1.
					AppInstance.app?.run {
						val maxAutoShowCount =
							PreferenceUtils.getInt(this, -1, "auto_show_package_screen_max_count")
						PreferenceUtils.putInt(this, maxAutoShowCount, "package_screen_auto_shown_count")
					}
				}
				// Timestamp is recorded only after a success with at least one package.
				NetworkState.update(AppInstance.app, data.timestamp, false)
			}
		}
		return response
	}

	data class Input(val gender: Gender = Gender.NEUTRAL)
}
