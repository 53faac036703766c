/*
 * Keeps an in-memory list of authorities, loaded lazily from the local database, and hands out the
 * URL of the first one not marked blocked. When no unblocked entry remains, it asks the db adapter
 * for authorities at most once an hour. It merges in those whose URLs are not already listed and
 * saves the merged list back. All loading, filtering and merging of the list synchronize on one
 * lock, and getNonBlockedAuthority loads the list before it attempts any refresh.
 */
package app.network2

import android.content.Context
import app.database.DatabaseManager
import app.sdk.SdkInstance
import network.Authority

class AuthorityHandler(
    private val context: Context,
    private val sdkInstance: SdkInstance
) {

    /**
     * Lock shared by every read and write of the authorities list.
     */
    private val lock = Any()
    /**
     * Assigned by initializeAuthorityFromLocalStorage and afterwards grown in place by
     * updateAuthorityFromServer; blocked entries stay in the list.
     */
    private lateinit var authorities: ArrayList<Authority>

    /**
     * Returns the first unblocked URL in list order, or null when none is left after at most one
     * refresh or when anything throws.
     */
    fun getNonBlockedAuthority(): String? {
        return try {
            sdkInstance.logger.log { "Core_AuthorityHandler getNonBlockedAuthority(): " }

            // Unlocked first check; initializeAuthorityFromLocalStorage rechecks under the lock,
            // so concurrent callers load the list only once.
            if (!::authorities.isInitialized) {
                initializeAuthorityFromLocalStorage()
            }

            var nonBlockedAuthority = synchronized(lock) { authorities.filter { it.isBlocked.not() } }

            // A refresh is tried only when nothing usable is left, and the list is filtered again
            // only if the refresh added a new URL.
            if (nonBlockedAuthority.isEmpty() && updateAuthorityFromServer()) {
                nonBlockedAuthority = synchronized(lock) {
                    authorities
                        .filter { it.isBlocked.not() }
                }
            }

            if (nonBlockedAuthority.isNotEmpty()) {
                sdkInstance.logger.log { "Core_AuthorityHandler getNonBlockedAuthority(): ${nonBlockedAuthority[0].url}" }
                nonBlockedAuthority[0].url
            } else {
                sdkInstance.logger.log { "Core_AuthorityHandler getNonBlockedAuthority(): no authority available" }
                null
            }
        } catch (throwable: Throwable) {
            sdkInstance.logger.log(1, throwable) { "Core_AuthorityHandler getNonBlockedAuthority(): " }
            null
        }
    }

    /**
     * Returns true only when the hourly window has passed and at least one URL not already in the
     * list was added.
     */
    internal fun updateAuthorityFromServer(): Boolean {
        sdkInstance.logger.log { "Core_AuthorityHandler updateAuthorityFromServer(): " }

        synchronized(lock) {
            val dbAdapter = DatabaseManager.getDbAdapter(context, sdkInstance)
            val lastUpdateTime = dbAdapter.localRepository.lastAuthorityUpdateTime()
            val currentTime = System.currentTimeMillis()

            // Refresh at most once an hour; -1 means never updated
            val isEligible =
                lastUpdateTime == -1L || lastUpdateTime + 60 * 60 * 1000 <= currentTime

            // Example: with a last update at 1,000,000 ms, a refresh is allowed from 4,600,000 ms
            // onward, because the window is 3,600,000 ms.
            if (isEligible) {
                val now = System.currentTimeMillis()
                // The URLs of blocked entries are passed to fetchAuthorities along with the
                // current time.
                val blockedAuthorities = authorities
                    .filter {
                        it.isBlocked
                    }
                    .map { it.url }

                val newAuthorities = ArrayList(
                    dbAdapter
                        .fetchAuthorities(now, blockedAuthorities)
                )

                sdkInstance.logger.log { "Core_AuthorityHandler updateAuthorityFromServer(): new authorities $newAuthorities" }

                // Merging is by URL, so a fetched entry whose URL is already listed is dropped and
                // the existing entry keeps its blocked state.
                val authorityUrls = authorities.map { it.url }

                var isNeedToUpdate = false
                newAuthorities.forEach {
                    if (!authorityUrls.contains(it.url)) {
                        authorities.add(it)
                        isNeedToUpdate = true
                    }
                }
                sdkInstance.logger.log { "Core_AuthorityHandler updateAuthorityFromServer(): updated authorities $authorities" }
                // The whole merged list is written back only when it changed.
                if (isNeedToUpdate) {
                    sdkInstance.logger.log { "Core_AuthorityHandler updateAuthorityFromServer(): updating authorities in local db" }
                    dbAdapter.saveAuthorities(authorities)
                }

                return isNeedToUpdate
            }
            return false
        }
    }

    /**
     * Repeated calls do not reload: once the list is set, they only log.
     */
    internal fun initializeAuthorityFromLocalStorage() {
        sdkInstance.logger.log { "Core_AuthorityHandler initializeAuthorityFromLocalStorage(): " }
        synchronized(lock) {
            if (!::authorities.isInitialized) {
                val dbAdapter = DatabaseManager.getDbAdapter(context, sdkInstance)
                authorities = ArrayList(
                    dbAdapter.localRepository.fetchAuthorities()
                )
                sdkInstance.logger.log { "Core_AuthorityHandler initializeAuthorityFromLocalStorage(): $authorities" }
            } else {
                sdkInstance.logger.log { "Core_AuthorityHandler initializeAuthorityFromLocalStorage(): already initialized" }
            }
        }
    }
}
