/*
 * Fetches a self profile by id, running a SelfProfileRequest whose list result toSelfProfile turns
 * into one MatrimonySelfProfile.
 */
package matrimony.usecase

import com.lokal.network.models.NetworkResponse
import common.toSelfProfile
import domain.UseCase
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import matrimony.repo.MatrimonyRepo
import matrimony.repo.SelfProfileRequest
import java.io.IOException

class GetSelfProfileUseCase(private val repository: MatrimonyRepo) :
	UseCase<String, NetworkResponse<MatrimonySelfProfile>>() {

	/**
	 * Any non-Success result becomes a NetworkError holding a new IOException, so the original
	 * failure detail is dropped.
	 */
	override suspend fun process(profileId: String): NetworkResponse<MatrimonySelfProfile> =
		when (val response = repository.networkCaller.execute<List<MatrimonySelfProfile>>(
			SelfProfileRequest(
				repository,
				profileId
			)
		)) {
			is NetworkResponse.Success -> NetworkResponse.Success(
				response.data.toSelfProfile()
			)

			else -> NetworkResponse.Failure.NetworkError(IOException())
		}
}
