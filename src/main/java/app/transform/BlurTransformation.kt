/*
 * Blurs a bitmap for Glide in one pass through transform. It first draws the source scaled down by
 * sampling into a pooled bitmap, then runs boxBlur twice over its pixels, once along rows and once
 * down columns. The result has the sampled size. updateDiskCacheKey, equals and hashCode all
 * depend only on blurRadius and sampling, so Glide treats two instances with the same pair as the
 * same transformation.
 */
package app.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Glide transformation that blurs an image: it is first scaled down by sampling, then each pixel
 * is averaged with its neighbours within blurRadius, across rows and then down columns.
 */
class BlurTransformation(private val blurRadius: Int = 25, private val sampling: Int = 1) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Sampling below 1 counts as 1 so the divisions never use zero. A width or height that
        // rounds to 0 is raised to 1; for example, a 3 px wide source with sampling 4 still gets a
        // 1 px wide bitmap.
        val step = sampling.coerceAtLeast(1)
        val width = (toTransform.width / step).coerceAtLeast(1)
        val height = (toTransform.height / step).coerceAtLeast(1)
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Scaling by 1/step makes the full-size source, drawn at the origin, fill the smaller
        // bitmap; a 1000×600 source with sampling 4 lands in 250×150.
        canvas.scale(1f / step, 1f / step)
        canvas.drawBitmap(toTransform, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))

        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        // A negative radius counts as 0, and then both passes are skipped, so the image is only
        // scaled down.
        val radius = blurRadius.coerceAtLeast(0)
        if (radius > 0) {
            val temp = IntArray(pixels.size)
            // Rows pass: count is width, there are height lines, pixels are 1 apart and lines are
            // width apart. Its result goes into temp.
            boxBlur(pixels, temp, width, height, radius, 1, width)
            boxBlur(temp, pixels, height, width, radius, width, 1)
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    /**
     * Averages each line of src into dst. A line has count pixels step apart; lines start
     * lineStep apart. Pixels beyond the ends repeat the end pixel.
     */
    private fun boxBlur(src: IntArray, dst: IntArray, count: Int, lines: Int, radius: Int, step: Int, lineStep: Int) {
        // The number of pixels averaged; radius 25 gives 51.
        val window = radius * 2 + 1
        for (line in 0 until lines) {
            val start = line * lineStep
            var a = 0; var r = 0; var g = 0; var b = 0
            // Seeds the sum with the window around pixel 0. With radius 2 the indices -2..2 clamp
            // to 0,0,0,1,2, so the edge pixel counts three times.
            for (i in -radius..radius) {
                val p = src[start + i.coerceIn(0, count - 1) * step]
                // ushr keeps alpha in 0..255; shr would make it negative when the top bit is set.
                a += p ushr 24; r += (p shr 16) and 0xFF; g += (p shr 8) and 0xFF; b += p and 0xFF
            }
            for (i in 0 until count) {
                // Integer division truncates each channel average, which stays within 0..255, so
                // the shifts cannot overlap.
                dst[start + i * step] = ((a / window) shl 24) or ((r / window) shl 16) or ((g / window) shl 8) or (b / window)
                // Slides the window one step: it drops the pixel at i-radius and adds the one at
                // i+radius+1, giving the sum for i+1. For radius 2 and i=0, out clamps to index 0
                // and inn is index 3.
                val out = src[start + (i - radius).coerceIn(0, count - 1) * step]
                val inn = src[start + (i + radius + 1).coerceIn(0, count - 1) * step]
                a += (inn ushr 24) - (out ushr 24)
                r += ((inn shr 16) and 0xFF) - ((out shr 16) and 0xFF)
                g += ((inn shr 8) and 0xFF) - ((out shr 8) and 0xFF)
                b += (inn and 0xFF) - (out and 0xFF)
            }
        }
    }

    /**
     * Both settings go into the key, so images blurred with different settings are cached apart.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("app.transform.BlurTransformation$blurRadius$sampling".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is BlurTransformation && other.blurRadius == blurRadius && other.sampling == sampling

    /**
     * It matches equals: equal settings give equal hashes. For example, radius 25 with sampling 1
     * adds 25000+10 to the base.
     */
    override fun hashCode(): Int = "app.transform.BlurTransformation".hashCode() + blurRadius * 1000 + sampling * 10
}
