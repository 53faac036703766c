/*
 * Keeps downloaded push images in memory, keyed by image URL, and lets callers evict one entry at
 * a time with logging.
 */
package app.push

import android.graphics.Bitmap
import sdkmodel.SdkInstance

internal class ImageMemoryCache(private val sdkInstance: SdkInstance) {

    internal companion object {

        /**
         * This map sits in the companion, so every ImageMemoryCache instance shares it.
         */
        val imageCache = HashMap<String, Bitmap>()
    }

    fun removeImageFromCache(imageUrl: String) {
        // Blank URLs are logged and skipped without touching the map.
        if (imageUrl.isBlank()) {
            sdkInstance.logger.print { "PushBase_8.2.0_MemoryCache removeImageFromCache(): Image Url is Blank" }
            return
        }
        try {
            // Removing a URL that is not cached does nothing.
            imageCache.remove(imageUrl)
            sdkInstance.logger.print { "PushBase_8.2.0_MemoryCache removeImageFromCache(): Removing image from Cache -$imageUrl" }
        } catch (e: Throwable) {
            sdkInstance.logger.print(1, e) { "PushBase_8.2.0_MemoryCache removeImageFromCache() : " }
        }
    }
}
