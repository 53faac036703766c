package matrimony.repo

import lokal.feature.matrimony.datamodels.profile.MatrimonyStatus
import retrofit2.Response

/**
 * The call that spends the given package (or the user's own, when none is given) on the receiver
 * profile's contact details, for the viewing profile.
 */
class PackageDetailsRequest(
    private val repository: MatrimonyRepo,
    private val selfProfileID: Int,
    private val receiverProfileID: Int,
    private val packageId: Int?,
) : suspend () -> Response<MatrimonyStatus> {
    override suspend fun invoke(): Response<MatrimonyStatus> =
        repository.services.networkLibService.unlockProfile(
            selfProfileID.toString(),
            receiverProfileID.toString(),
            packageId?.toString() ?: ""
        )
}
