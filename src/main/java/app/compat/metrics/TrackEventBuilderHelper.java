/*
 * Static forwarders that create a TrackChangeEvent builder for a track type, set its bitrate, and
 * attach a RenderEffect to a RenderNode.
 */
package app.compat.metrics;

import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.media.metrics.TrackChangeEvent;

public final class TrackEventBuilderHelper {
    public static TrackChangeEvent.Builder newTrackChangeEventBuilder(int type) {
        TrackChangeEvent.Builder builder = new TrackChangeEvent.Builder(type);
        return builder;
    }

    public static void setRenderEffect(RenderNode renderNode, RenderEffect renderEffect) {
        // Passing null removes any effect the node had.
        renderNode.setRenderEffect(renderEffect);
    }

    public static void setBitrate(TrackChangeEvent.Builder builder, int bitrate) {
        builder.setBitrate(bitrate);
    }
}
