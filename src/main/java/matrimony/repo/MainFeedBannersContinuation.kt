package matrimony.repo

import lokal.libraries.common.api.datamodels.banner.BannerResult
import prefs.LocationPrefs
import retrofit2.Response
import matrimony.usecase.GetBannerCampaignUseCase
import utils.LocationUtils

/**
 * Fetches the first page of main feed banners for the current location.
 */
suspend fun MatrimonyRepo.getMainFeedBanners(
    input: GetBannerCampaignUseCase.CampaignInput
): Response<BannerResult> {

    // Location comes from saved prefs, so banners follow the last stored location.
    val locationList = LocationUtils.toLocationList(LocationPrefs.getLocation(application))
    return localDataSource.commonApi().fetchBanners(
        locationListString = locationList,
        bannerType = input.bannerType,
        campaignId = input.campaignId,
        genderType = input.genderType,
        campaignUIVariant = input.campaignUIVariant,
        pageNo = 1
    )
}
