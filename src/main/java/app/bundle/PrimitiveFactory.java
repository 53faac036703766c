/*
 * Implements several interfaces, and the constructor type selects what fromBundle rebuilds: 1
 * gives an AdPlaybackState, 2 clipping properties, anything else a track SelectionOverride, each
 * with argument checks. Whatever the type, it also builds chunked AES-CMAC primitives from keys,
 * returns a string for a Context through FirebaseCommonRegistrar, and decodes sRGB values to
 * linear, which undoes ValueFactory.transform.
 */
package app.bundle;

import android.content.Context;
import android.os.Bundle;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.Bundleable;
import androidx.media3.common.MediaItem;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.mac.AesCmacKey;
import com.google.crypto.tink.mac.internal.ChunkedAesCmacImpl;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.security.GeneralSecurityException;
import java.util.ArrayList;

import checks.NodeWriter;
import selection.TrackSelector;

public final class PrimitiveFactory implements Composer, Bundleable.Creator,
        PrimitiveConstructor.PrimitiveConstructionFunction, LibraryVersionComponent.VersionExtractor {

    public final int type;

    public PrimitiveFactory(int type) {
        this.type = type;
    }

    @Override
    public Object constructPrimitive(Key key) throws GeneralSecurityException {
        // A key that is not an AesCmacKey makes the cast throw ClassCastException, not
        // GeneralSecurityException.
        return new ChunkedAesCmacImpl((AesCmacKey) key);
    }

    @Override
    public String extract(Object o) {
        // The argument must be a Context, or the cast throws.
        Context applicationContext = (Context) o;
        return FirebaseCommonRegistrar.c(applicationContext);
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        switch (type) {
            case 1: {
                ArrayList<Bundle> adPlaybackStateBundleArray =
                        bundle.getParcelableArrayList(AdPlaybackState.j);
                AdPlaybackState.AdGroup[] adGroups;
                // A missing list gives a zero-length array rather than null, so the state always
                // receives an array.
                if (adPlaybackStateBundleArray == null) {
                    adGroups = new AdPlaybackState.AdGroup[0];
                } else {
                    adGroups = new AdPlaybackState.AdGroup[adPlaybackStateBundleArray.size()];
                    // Groups are decoded in list order, so entry i of the bundle list becomes
                    // entry i of the array.
                    for (int adGroupIndex = 0; adGroupIndex < adPlaybackStateBundleArray.size(); adGroupIndex++) {
                        adGroups[adGroupIndex] = (AdPlaybackState.AdGroup) AdPlaybackState.AdGroup.r.fromBundle(
                                adPlaybackStateBundleArray.get(adGroupIndex));
                    }
                }
                final long adResumePositionUs = bundle.getLong(AdPlaybackState.k, 0L);
                final long adDurationsUs = bundle.getLong(AdPlaybackState.l, -9223372036854775807L);
                int adGroupTimesUsLength = bundle.getInt(AdPlaybackState.m, 0);

                // The first constructor argument is always null here; the three numbers follow the
                // array in the order they were read.
                return new AdPlaybackState(
                        null,
                        adGroups,
                        adResumePositionUs,
                        adDurationsUs,
                        adGroupTimesUsLength
                );
            }
            case 2: {
                final MediaItem.ClippingConfiguration.Builder builder = new MediaItem.ClippingConfiguration.Builder();
                // Each missing entry copies the matching field of the shared
                // ClippingConfiguration.g.
                MediaItem.ClippingConfiguration defaultConfiguration = MediaItem.ClippingConfiguration.g;

                builder.a = bundle.getLong(MediaItem.ClippingConfiguration.h, defaultConfiguration.a);
                // The start must be non-negative, and it is checked right after it is read, before
                // later fields are read.
                NodeWriter.checkArgument(builder.a >= 0L);
                builder.b = bundle.getLong(MediaItem.ClippingConfiguration.i, defaultConfiguration.c);
                // The end accepts Long.MIN_VALUE or any value ≥ 0: Long.MIN_VALUE and 5000 pass,
                // −1 fails.
                NodeWriter.checkArgument(builder.b == Long.MIN_VALUE || builder.b >= 0L);

                builder.c = bundle.getBoolean(
                        MediaItem.ClippingConfiguration.j, defaultConfiguration.d);
                builder.d =
                        bundle.getBoolean(
                                MediaItem.ClippingConfiguration.k, defaultConfiguration.e);
                builder.e =
                        bundle.getBoolean(
                                MediaItem.ClippingConfiguration.l, defaultConfiguration.f);

                return new MediaItem.ClippingProperties(builder);
            }
            default: {
                // Both indices default to −1, so a bundle missing either one fails the check
                // below.
                final int periodIndex = bundle.getInt(TrackSelector.SelectionOverride.KEY_PERIOD_INDEX, -1);
                final int[] adGroupIndices = bundle.getIntArray(TrackSelector.SelectionOverride.KEY_AD_GROUP_INDICES);
                final int adIndexInAdGroup = bundle.getInt(TrackSelector.SelectionOverride.KEY_AD_INDEX_IN_AD_GROUP, -1);

                NodeWriter.checkArgument(periodIndex >= 0 && adIndexInAdGroup >= 0);

                // getIntArray returns null for a missing key, and getClass then throws
                // NullPointerException, so the array is required.
                adGroupIndices.getClass();
                // The constructor takes period, ad index, then the array, unlike the order of the
                // reads above.
                return new TrackSelector.SelectionOverride(periodIndex, adIndexInAdGroup, adGroupIndices);
            }
        }
    }

    @Override
    public double transform(double nonlinear) {
        // Decodes an sRGB-encoded value to linear, keeping its sign.
        double linear =
                nonlinear < 0 ? -nonlinear : nonlinear;
        // Below 0.04045 the value is divided by 12.92; at or above it the result is ((x + 0.055) /
        // 1.055)^2.4. Example: 0.7354 gives (0.69706 + 0.05213)^2.4 ≈ 0.5000, and 0.02 gives about
        // 0.001548.
        double result =
                linear >= 0.04045
                        ? Math.pow(0.9478672985781991 * linear + 0.05213270142180095, 2.4)
                        : linear * 0.07739938080495357;
        // The sign of the input is restored, so −0.7354 maps to about −0.5.
        return Math.copySign(result, nonlinear);
    }

}
