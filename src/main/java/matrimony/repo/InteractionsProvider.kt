/*
 * Paging factory: each invoke returns a new InteractionsRepository for the same profile id and
 * repo.
 */
package matrimony.repo

import androidx.paging.PagingSource
import lokal.feature.matrimony.datamodels.home.alert.Alert
import paging.InteractionsRepository

class InteractionsProvider(val profileId: Int, val repo: MatrimonyRepo) : () -> PagingSource<Int, Alert>{
    override fun invoke(): PagingSource<Int, Alert> {
        return InteractionsRepository(profileId, repo)
    }
}
