/*
 * Builds the banner request from the use-case input's banner type, campaign, gender and UI
 * variant, taking the location from stored user info.
 */
package matrimony.repo

import lokal.libraries.common.api.datamodels.banner.BannerResult
import retrofit2.Response
import matrimony.usecase.GetBannerCampaignUseCase
import userinfo.UserInfoUtils

/**
 * Fetches the first page of main feed banners for the current location.
 */
suspend fun MatrimonyRepo.getMainFeedBanners(
    input: GetBannerCampaignUseCase.Input
): Response<BannerResult> {

    // Only one location is sent; a List @Query becomes one location_id pair per element.
    val locationList = listOf(UserInfoUtils.getLocationId(application))
    // pageNo is fixed at 1, so later pages are never requested here.
    return services.networkLibService.fetchBanners(
        locationListString = locationList,
        bannerType = input.bannerType,
        campaignId = input.campaignId,
        genderType = input.genderType,
        campaignUIVariant = input.campaignUIVariant,
        pageNo = 1
    )
}
