/*
 * Creation function that SingletonHolder calls to build AppCache from a Context.
 */
package app.cache

import android.content.Context

object CacheFactory : (Context) -> AppCache {
    override fun invoke(context: Context): 
        AppCache = AppCache(context)
}
