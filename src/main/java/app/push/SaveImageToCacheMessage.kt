/*
 * Builds a deferred log message naming the image URL being cached.
 */
package app.push

@Suppress("FunctionName")
internal fun SaveImageToCacheMessage(cache: ImageMemoryCache, imageUrl: String?): () -> String =
    { "PushBase_8.2.0_MemoryCache Saving image in Memory Cache - $imageUrl" }
