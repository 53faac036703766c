/*
 * Keeps a Context and resolves its cache directory lazily on first access.
 */
package app.common

import android.content.Context
import app.telemetry.ImageLoaderProvider

class DataSourceFactory(
    val context: Context,
    carouselEventsTracker: ImageLoaderProvider
) {

    private val cache by lazy {
        context.cacheDir
    }
}
