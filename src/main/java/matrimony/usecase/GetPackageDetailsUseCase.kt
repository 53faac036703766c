/*
 * Loads the MatrimonyStatus for a sender and receiver profile and an optional package by building
 * a PackageDetailsRequest from Input and running it through the repository's networkCaller.
 */
package matrimony.usecase

import com.lokal.network.models.NetworkResponse
import domain.UseCase
import lokal.feature.matrimony.datamodels.profile.MatrimonyStatus
import matrimony.repo.MatrimonyRepo
import matrimony.repo.PackageDetailsRequest

class GetPackageDetailsUseCase(private val repository: MatrimonyRepo) :
	UseCase<GetPackageDetailsUseCase.Input, NetworkResponse<MatrimonyStatus>>() {

	/**
	 * The request gets the repository itself plus the three Input values, renamed from the Id to
	 * the ID spelling.
	 */
	override suspend fun process(input: Input): NetworkResponse<MatrimonyStatus> =
		repository.networkCaller.execute(
			PackageDetailsRequest(
				repository = repository,
				selfProfileID = input.selfProfileId,
				receiverProfileID = input.receiverProfileId,
				packageId = input.packageId
			)
		)

	/**
	 * packageId may be null and is passed to the request as null, with no default.
	 */
	data class Input(
		val selfProfileId: Int,
		val receiverProfileId: Int,
		val packageId: Int?,
	)
}
