package matrimony.usecase

import domain.UseCase
import matrimony.repo.MatrimonyRepo
import matrimony.repo.PackageDetailsRequest

class GetPackageDetailsUseCase(private val repository: MatrimonyRepo) :
	UseCase<GetPackageDetailsUseCase.Input, Any>() {

	/**
	 * Forwards fields one-to-one; a null package id is passed through for the request to handle.
	 */
	override suspend fun process(input: Input): Any =
		repository.networkCaller.execute(
			PackageDetailsRequest(
				repository = repository,
				selfProfileID = input.selfProfileId,
				receiverProfileID = input.receiverProfileId,
				packageId = input.packageId
			)
		)

	data class Input(
		val selfProfileId: Int,
		val receiverProfileId: Int,
		val packageId: Int?,
	)
}
