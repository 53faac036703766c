package matrimony.repo

import paging.InteractionsRepository

/**
 * Factory that builds a fresh InteractionsRepository on each invoke.
 */
class InteractionsProvider(val profileId: Int, val repo: MatrimonyRepo) : () -> Any{
    override fun invoke(): Any {
        return InteractionsRepository(profileId, repo)
    }
}
