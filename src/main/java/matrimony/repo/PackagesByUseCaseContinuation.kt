/*
 * Forwards a campaign package lookup to the suspend endpoint, passing campaignUseCaseId as
 * campaignId.
 */
package matrimony.repo

import lokal.feature.matrimony.datamodels.profile.userprofile.PackageCampaign
import retrofit2.Response

suspend fun MatrimonyRepo.getMatrimonyPackagesByUseCase(
    locationListString: List<String>,
    campaignUseCaseId: Int,
    campaignUIVariant: Int,
    genderType: Int,
    stateId: Int
): Response<PackageCampaign> {
    // stateId arrives as an Int but the endpoint takes a string query, so 12 is sent as "12".
    return services.networkLibService.fetchCampaignPackages(
        locationListString = locationListString,
        campaignId = campaignUseCaseId,
        campaignUIVariant = campaignUIVariant,
        genderType = genderType,
        stateId = stateId.toString()
    )
}
