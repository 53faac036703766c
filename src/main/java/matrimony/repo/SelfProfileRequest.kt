package matrimony.repo

import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import retrofit2.Response

/** The call that loads the profiles of the user with the given id. */
class SelfProfileRequest(private val repository: MatrimonyRepo, private val userId: String) :
    suspend () -> Response<List<MatrimonySelfProfile>> {
    override suspend fun invoke(): Response<List<MatrimonySelfProfile>> =
        repository.services.networkLibService.getProfileByUser(userId)
}
