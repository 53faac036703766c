/*
 * Builds one shared OkHttp disk cache of 10 MiB in a lokal_cache folder under the app cache
 * directory.
 */
package app.cache

import android.content.Context
import okhttp3.Cache
import java.io.File

class AppCache(context: Context) {
    
    val cache = Cache(
        directory = File(context.cacheDir, "lokal_cache"),
        maxSize = 10 * 1024 * 1024
    )
    
    companion object holder : SingletonHolder<AppCache, Context>(CacheFactory)
}
