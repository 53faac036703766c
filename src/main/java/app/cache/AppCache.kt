package app.cache

import android.content.Context
import diskcache.DiskCache
import java.io.File

class AppCache(context: Context) {
    
    /**
     * Disk cache under the app cache directory, capped at 10 MiB (10 * 1024 * 1024 = 10485760
     * bytes).
     */
    val diskCache = DiskCache(
        directory = File(context.cacheDir, "lokal_cache"),
        maxSize = 10 * 1024 * 1024
    )
    
    companion object : SingletonHolder<AppCache, Context>(CacheFactory)
}
