/*
 * Implements many unrelated callback interfaces, and the type given at construction only selects
 * what fromBundle rebuilds: 2 gives a MediaItem, 3 a ThumbRating, anything else track-selector
 * parameters. The other methods ignore type. createExtractor picks a Matroska or fragmented MP4
 * extractor by MIME prefix, transform applies the sRGB encoding curve, and the rest forward to a
 * cursor, a component registrar or library helpers.
 */
package app.bundle;

import android.database.Cursor;
import android.os.Bundle;

import androidx.media3.common.Bundleable;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Rating;
import androidx.media3.common.ThumbRating;

import app.media.bundle.Chain;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.database.collection.ImmutableSortedMap;

import java.util.ArrayList;
import java.util.List;

import checks.NodeWriter;
import chunk.BundledChunkExtractor;
import extractor.Extractor;
import extractor.TrackOutput;
import id3.Id3Decoder;
import mkv.MatroskaExtractor;
import mp4.FragmentedMp4Extractor;
import persistence.EventStore;
import selection.TrackSelector;
import source.ChunkExtractorFactory;
import util.ListenerSet;

public final class ValueFactory implements Composer, ChunkExtractorFactory, Bundleable.Creator, ListenerSet.Event,
        Id3Decoder.FramePredicate, EventStore.Function, ComponentRegistrarProcessor,
        ImmutableSortedMap.Builder.KeyTranslator {

    /**
     * Read only by fromBundle, where every value other than 2 and 3, including 0 and negatives,
     * takes the default branch.
     */
    public final int type;

    public ValueFactory(int type) {
        this.type = type;
    }

    public BundledChunkExtractor createExtractor(int trackId, Format format, boolean omitSampleData,
                                                 ArrayList srcList, TrackOutput output) {
        final String mediaMimeType = format.l;
        // MIME types that Chain.isText accepts get no extractor, and the caller receives null.
        if (!Chain.isText(mediaMimeType)) {
            final Extractor extractor;
            // These are prefix tests, so parameters after the type still match: "video/webm;
            // codecs=vp9" takes the Matroska branch. A null type that gets past isText skips them
            // and goes to the MP4 branch.
            if (mediaMimeType != null && (mediaMimeType.startsWith("video/webm")
                    || mediaMimeType.startsWith("audio/webm")
                    || mediaMimeType.startsWith("application/webm")
                    || mediaMimeType.startsWith("video/x-matroska")
                    || mediaMimeType.startsWith("audio/x-matroska")
                    || mediaMimeType.startsWith("application/x-matroska"))) {
                extractor = new MatroskaExtractor(1);
            } else {
                // Example: video/mp4 with omitSampleData true builds FragmentedMp4Extractor(4,
                // srcList, output); with false the flags are 0.
                final int flags = omitSampleData ? 4 : 0;
                extractor = new FragmentedMp4Extractor(flags, srcList, output);
            }
            return new BundledChunkExtractor(extractor, trackId, format);
        } else {
            return null;
        }
    }

    @Override
    public Object apply(Object o) {
        // Advances the cursor one row and boxes the result: true while a row exists, false once
        // past the last.
        return ((Cursor) o).moveToNext();
    }

    @Override
    public boolean evaluate(int i, int j, int k, int l, int n) {
        // Rejects every frame, whatever the five arguments are.
        return false;
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        switch (type) {
            case 2: {
                final String mediaId = bundle.getString(MediaItem.i, "");
                // Bundle.getString with a default returns "" for a missing or null entry, so this
                // null check passes.
                mediaId.getClass();

                // Each nested bundle below follows the same rule: when it is absent, the shared
                // default instance is used; when present, it is decoded with that type's creator.
                final Bundle liveConfigurationBundle = bundle.getBundle(MediaItem.j_3);
                final MediaItem.LiveConfiguration liveConfiguration =
                        liveConfigurationBundle == null
                                ? MediaItem.LiveConfiguration.g
                                : (MediaItem.LiveConfiguration) MediaItem.LiveConfiguration.m.fromBundle(liveConfigurationBundle);

                final Bundle mediaMetadataBundle = bundle.getBundle(MediaItem.k);
                final MediaMetadata mediaMetadata =
                        mediaMetadataBundle == null
                                ? MediaMetadata.J
                                : (MediaMetadata) MediaMetadata.I0.fromBundle(mediaMetadataBundle);

                final Bundle clipBundle =
                        bundle.getBundle(MediaItem.l);
                // The clip bundle is decoded by ClippingConfiguration's creator and the result is
                // cast to ClippingProperties, so that creator must produce one.
                final MediaItem.ClippingProperties clippingConfiguration =
                        clipBundle == null
                                ? MediaItem.ClippingProperties.n
                                : (MediaItem.ClippingProperties) MediaItem.ClippingConfiguration.m.fromBundle(clipBundle);

                final Bundle requestMetadataBundle = bundle.getBundle(MediaItem.m);
                final MediaItem.RequestMetadata requestMetadata =
                        requestMetadataBundle == null
                                ? MediaItem.RequestMetadata.d
                                : (MediaItem.RequestMetadata) MediaItem.RequestMetadata.h.fromBundle(requestMetadataBundle);

                // Argument order: id, clipping, null in the third position, live configuration,
                // metadata, request metadata.
                return new MediaItem(
                        mediaId,
                        clippingConfiguration,
                        null,
                        liveConfiguration,
                        mediaMetadata,
                        requestMetadata
                );
            }
            case 3: {
                String key = ThumbRating.f;
                // The bundle must carry rating type 3; a missing entry reads as -1 and fails the
                // check.
                NodeWriter.checkArgument(bundle.getInt(Rating.a, -1) == 3);
                boolean b = bundle.getBoolean(ThumbRating.f, false);
                // ThumbRating.g is read only when ThumbRating.f is true; if f is false or missing,
                // the no-argument ThumbRating is returned and g is ignored.
                if (b) {
                    boolean arg = bundle.getBoolean(ThumbRating.g, false);
                    return new ThumbRating(arg);
                } else {
                    return new ThumbRating();
                }
            }
            default: {
                // Reading the default instance initialises the parameters class.
                TrackSelector.Parameters defaults = TrackSelector.Parameters.DEFAULT;
                TrackSelector.Parameters.Builder builder = new TrackSelector.Parameters.Builder(bundle);
                return new TrackSelector.Parameters(builder);
            }
        }
    }

    @Override
    public void invoke(Object o) {
        ((androidx.media3.common.n_2.c_2) o).Z();
    }

    @Override
    public List processRegistrar(ComponentRegistrar registrar) {
        // Returns the registrar's component list as it is, with no filtering.
        return registrar.getComponents();
    }

    @Override
    public double transform(double srgb) {
        // Encodes a linear value with the sRGB transfer curve, keeping its sign.
        double absLinear = (srgb < 0)
                ? -srgb
                : srgb;
        double nonlinear;
        double scale;
        // The branches meet at the threshold, which equals 0.04045 × 0.07739938. Below it the
        // value is divided by 0.0774, which is multiplying by 12.92. Above it, since scale is
        // 1/1.055, the result is 1.055·x^(1/2.4) − 0.055. Example: 0.5 gives (0.74915 − 0.05213) /
        // 0.94787 ≈ 0.7354, and 0.001 gives 0.01292.
        if (absLinear >= 0.0031308049535603718) {
            nonlinear = Math.pow(absLinear, 0.4166666666666667) - 0.05213270142180095;
            scale = 0.9478672985781991;
        } else {
            nonlinear = absLinear;
            scale = 0.07739938080495357;
        }
        // copySign restores the input's sign, so −0.5 gives about −0.7354.
        return Math.copySign(nonlinear / scale, srgb);
    }

    @Override
    public Object translate(Object o) {
        return ImmutableSortedMap.Builder.a(o);
    }
}
