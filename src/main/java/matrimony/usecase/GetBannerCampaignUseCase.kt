package matrimony.usecase

import domain.UseCase
import matrimony.repo.MainFeedBannersContinuation
import matrimony.repo.MatrimonyRepo

/**
 * Wraps the whole input in one banners continuation call; the result is returned untyped, so
 * callers must cast it themselves.
 */
class GetBannerCampaignUseCase(
    private val repository: MatrimonyRepo,
) : UseCase<GetBannerCampaignUseCase.Input, Any>() {

    override suspend fun process(input: Input): Any =
        repository.networkCaller.execute(
            MainFeedBannersContinuation(repository, input)
        )

    data class Input(
        val campaignId: Int,
        val genderType: Int,
        val bannerType: Int = 1,
        val campaignUIVariant: Int,
    )
}
