/*
 * Static one-line forwarders to platform APIs: one reads the top-right rounded corner from window
 * insets, and the others set network bytes read on a playback metrics builder and width on a track
 * change builder.
 */
package app.compat.metrics;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class MetricsInsetsHelper {
    public static RoundedCorner getTopRightRoundedCorner(WindowInsets windowInsets) {
        // The result is null when the display reports no such corner.
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
    }

    public static void setNetworkBytesRead(PlaybackMetrics.Builder builder, long networkBytesRead) {
        builder.setNetworkBytesRead(networkBytesRead);
    }

    public static void setWidth(TrackChangeEvent.Builder builder, int width) {
        builder.setWidth(width);
    }
}
