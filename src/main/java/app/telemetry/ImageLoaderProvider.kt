/*
 * Lazily builds a bandwidth meter for the context and, through a listener registered on it, stamps
 * lastSeenMillis with the current wall-clock time whenever the meter reports a sample.
 */
package app.telemetry

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter

class ImageLoaderProvider (private val context:Context) {
    var lastSeenMillis: Long = 0
    internal val bandwidthMeter by lazy {
        DefaultBandwidthMeter.Builder(context).build().also {
            // bandwidth samples are delivered on the main thread
            it.addEventListener(Handler(Looper.getMainLooper())) { _, _, _ ->
                lastSeenMillis = System.currentTimeMillis()
            }
        }
    }
}
