/*
 * Reports one action of the user on another member's profile (viewed, unlocked, ...) to the
 * backend's action log.
 */
package app.drarolia2

import com.lokal.network.models.NetworkResponse
import domain.UseCase
import lokal.feature.matrimony.datamodels.drarolia.DraroLiaAction
import matrimony.repo.MatrimonyRepo
import matrimony.repo.sendDraroLia

class UnlocksUseCase(private val repository: MatrimonyRepo) : UseCase<DraroLiaAction, NetworkResponse<Unit>>() {

    override suspend fun process(input: DraroLiaAction): NetworkResponse<Unit> =
        repository.networkCaller.execute { repository.sendDraroLia(listOf(input)) }
}
