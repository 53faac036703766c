package matrimony.usecase

import domain.UseCase
import matrimony.repo.MatrimonyRepo
import matrimony.repo.PackageIdRequest

class GetPackageIdUseCase(private val repository: MatrimonyRepo) :
    UseCase<Int, Any>() {

    /**
     * Result is untyped; callers must cast the response themselves.
     */
    override suspend fun process(profileId: Int): Any =
        repository.networkCaller.execute<Any>(PackageIdRequest(repository, profileId))
}
