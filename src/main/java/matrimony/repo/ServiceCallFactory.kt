/*
 * Each invoke builds a fresh unlocked-feed paging source from the stored page size and the
 * repository's ads service.
 */
package matrimony.repo

import app.matrimony.paging.UnlockedFeedPagingSource

internal class ServiceCallFactory(private val pageSize: Int,private val repo: MatrimonyRepo) :
    Function0<Any> {
    override fun invoke(): Any {
        val service = repo.services.adsService
        val size = pageSize
        return UnlockedFeedPagingSource(size,service)
    }
}
