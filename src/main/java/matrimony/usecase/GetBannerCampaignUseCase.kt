/*
 * Fetches main-feed banners by handing the whole Input to the repository's getMainFeedBanners
 * inside networkCaller.execute, which yields the NetworkResponse.
 */
package matrimony.usecase

import com.lokal.network.models.NetworkResponse
import domain.UseCase
import lokal.libraries.common.api.datamodels.banner.BannerResult
import matrimony.repo.getMainFeedBanners
import matrimony.repo.MatrimonyRepo

/**
 * Wraps the whole input in one banners call.
 */
class GetBannerCampaignUseCase(
    private val repository: MatrimonyRepo,
) : UseCase<GetBannerCampaignUseCase.Input, NetworkResponse<BannerResult>>() {

    /**
     * No field is mapped or checked here, so a field added to Input reaches getMainFeedBanners
     * unchanged.
     */
    override suspend fun process(input: Input): NetworkResponse<BannerResult> =
        repository.networkCaller.execute { repository.getMainFeedBanners(input) }

    /**
     * Only bannerType has a default (1); callers must supply the other three fields.
     */
    data class Input(
        val campaignId: Int,
        val genderType: Int,
        val bannerType: Int = 1,
        val campaignUIVariant: Int,
    )
}
