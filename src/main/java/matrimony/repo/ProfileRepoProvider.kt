/*
 * Paging factory: each invoke takes the repo's network service and builds a new
 * UnlockedProfilesPagingSource from that service and the profile id.
 */
package matrimony.repo

import androidx.paging.PagingSource
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import matrimony.repo.UnlockedProfilesPagingSource as ProfileRepository

class ProfileRepoProvider(val profileId: Int, val repo: MatrimonyRepo) : () -> PagingSource<Int, MatrimonyProfile>{
    override fun invoke(): PagingSource<Int, MatrimonyProfile> {
        val api = repo.services.networkLibService
        return ProfileRepository(profileId, api)
    }
}
