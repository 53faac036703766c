/*
 * Checks fetched data for SVG and builds a decoder that runs its DecodeTask interruptibly. The
 * factory accepts the data when the mime type is image/svg+xml, or when the bytes start with '<'
 * and contain '<svg' near the start. Otherwise it returns null and the data is left for other
 * decoders.
 */
package svg.decode

import decoding.DecodedImage
import decoding.ImageSourceData
import decoding.SourceDecoder
import fetch.FetchedSource
import image.DecodeTask
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runInterruptible
import request.DecodeOptions

class SvgDecoder(
    val source: ImageSourceData,
    val options: DecodeOptions,
    val acceptsSvg: Boolean,
    val acceptsRaster: Boolean,
    val fallbackEnabled: Boolean
) : SourceDecoder {
    override suspend fun decode(): DecodedImage {
        val decodeTask = DecodeTask(this, 1)
        // EmptyCoroutineContext keeps the caller's dispatcher, and runInterruptible lets
        // cancellation interrupt the blocking decode.
        val context = EmptyCoroutineContext
        return runInterruptible(context, decodeTask)
    }

    class SvgDecoderFactory : SourceDecoder.Factory {
        val acceptsSvg: Boolean = true
        val acceptsRaster: Boolean = true
        val fallbackEnabled: Boolean = false

        override fun create(result: FetchedSource, options: DecodeOptions): SourceDecoder? {
            if (result.mimeType != "image/svg+xml") {
                val prefix = result.source.bufferedSource()
                // The data has to start with a '<'.
                if (!prefix.rangeEquals(0L, SvgSignatures.openAngle)) {
                    return null
                }
                // Look for an '<svg' tag within the first 1024 bytes.
                val svgTag = SvgSignatures.svgTag
                val tagBytes = svgTag.data
                require(tagBytes.isNotEmpty()) { "bytes is empty" }
                val firstByte = tagBytes[0]
                // With the four-byte tag, toIndex is 1024 - 4 = 1020, so a match has to begin
                // before byte 1020.
                val toIndex = 1024L - tagBytes.size
                var fromIndex = 0L
                var index = -1L
                while (true) {
                    if (fromIndex >= toIndex) {
                        index = -1L
                        break
                    }
                    index = prefix.indexOf(firstByte, fromIndex, toIndex)
                    if (index == -1L || prefix.rangeEquals(index, svgTag)) {
                        break
                    }
                    // A '<' that is not followed by 'svg' moves the search one byte past it.
                    fromIndex = 1L + index
                }
                if (index == -1L) {
                    return null
                }
            }
            // A declared SVG mime type skips the byte check.
            return SvgDecoder(result.source, options, acceptsSvg, this.acceptsRaster, fallbackEnabled)
        }
    }
}
