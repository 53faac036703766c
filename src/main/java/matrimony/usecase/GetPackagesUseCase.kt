/*
 * Loads the package campaign for a gender, building the request from stored campaign preferences
 * and the application's mapping and city id. Campaign id and UI variant come from default shared
 * preferences and fall back to 1 and 3 when the application or preferences are missing. After a
 * successful, non-empty response it rewrites an auto-show counter and saves the offer expiry. The
 * response is returned unchanged either way.
 */
package matrimony.usecase

import android.preference.PreferenceManager
import com.lokal.network.models.NetworkResponse
import app.helpers2.CampaignOfferHelper
import app.AppInstance
import domain.UseCase
import helpers.getCityId
import helpers.getMapping
import lokal.feature.matrimony.datamodels.profile.userprofile.PackageCampaign
import lokal.libraries.common.utils.PreferenceUtils
import matrimony.repo.MatrimonyRepo
import matrimony.repo.getMatrimonyPackagesByUseCase
import matrimony.Gender

class GetPackagesUseCase(private val repository: MatrimonyRepo) :
	UseCase<GetPackagesUseCase.Input, NetworkResponse<PackageCampaign>>() {

	override suspend fun process(input: Input): NetworkResponse<PackageCampaign> {
		val campaignId = AppInstance.application?.let {
			PreferenceManager.getDefaultSharedPreferences(it)?.getInt("campaign_id", 1)
		} ?: 1

		val variant = AppInstance.application?.let {
			PreferenceManager.getDefaultSharedPreferences(it)?.getInt("campaign_ui_variant_new", 3)
		} ?: 3

		val gender = input.gender.genderType

		val mapping = listOf(repository.application.getMapping().toString())
		val cityId = repository.application.getCityId()

		val response = repository.networkCaller.execute<PackageCampaign> {
			repository.getMatrimonyPackagesByUseCase(
				locationListString = mapping,
				campaignUseCaseId = campaignId,
				campaignUIVariant = variant,
				genderType = gender,
				stateId = cityId,
			)
		}
		// Side effects run only on Success with a non-empty packages list; failures, null lists
		// and empty lists are returned untouched.
		if (response is NetworkResponse.Success<PackageCampaign>) {
			val data = response.data
			if (data.packages?.isNotEmpty() == true) {
				// The counter is left alone only while an active campaign other than id 1 is set.
				if (!(data.campaignActive == true && data.campaignId != null && data.campaignId != 1)) {
					AppInstance.application?.run {
						val maxAutoShowCount =
							PreferenceUtils.getInt(this, -1, "auto_show_package_screen_max_count")
						// Sets the shown count equal to the stored max, or -1 if none is stored;
						// for example, a max of 3 writes 3.
						PreferenceUtils.putInt(this, maxAutoShowCount, "package_screen_auto_shown_count")
					}
				}
				// The expiry is saved for every non-empty package response, whether or not the
				// counter was rewritten.
				CampaignOfferHelper.saveOfferExpiry(AppInstance.application, data.timestamp, false)
			}
		}
		return response
	}

	data class Input(val gender: Gender = Gender.NEUTRAL)
}
