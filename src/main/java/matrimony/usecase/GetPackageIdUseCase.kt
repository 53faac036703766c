/*
 * Fetches a profile's purchase history by running a PackageIdRequest for the given profile id
 * through the repository's networkCaller.
 */
package matrimony.usecase

import com.lokal.network.models.NetworkResponse
import domain.UseCase
import lokal.feature.matrimony.datamodels.profile.selfprofile.PurchaseHistory
import matrimony.repo.MatrimonyRepo
import matrimony.repo.PackageIdRequest

class GetPackageIdUseCase(private val repository: MatrimonyRepo) :
    UseCase<Int, NetworkResponse<List<PurchaseHistory>>>() {

    /**
     * The result is the whole PurchaseHistory list as wrapped by execute; no package id is picked
     * out here.
     */
    override suspend fun process(profileId: Int): NetworkResponse<List<PurchaseHistory>> =
        repository.networkCaller.execute(PackageIdRequest(repository, profileId))
}
