/*
 * Implements many interfaces, and the constructor type matters only to fromBundle and then(Task).
 * In fromBundle, 3 rebuilds MediaMetadata and anything else a TrackGroup; in then(Task), 9 and 10
 * pick a Firestore or utility helper and anything else an FCM helper. The other methods ignore
 * type: they look up an optional FLAC extractor constructor by reflection, score codecs, forward
 * transition events and key comparisons, read a string for a Context, pass values through and
 * chain remote-config fetches. One field serves both switches, so an instance built with 3 takes
 * the default branch of then(Task).
 */
package app.bundle;

import app.bridge.EquivalencePolicy;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.media3.common.Bundleable;
import androidx.media3.common.Format;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Rating;
import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.util.Util;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.regex.Pattern;

import callback.CallbackRegistry;
import extractor.Extractor;
import extractor.ExtractorsFactory;
import keys.ValueKey;
import transition.Transition;
import util.BundleListUtil;

public final class DispatchAdapter implements Composer, EquivalencePolicy, CallbackRegistry.Callback,
        Bundleable.Creator, MediaCodecUtil.ScoreProvider, ExtractorsFactory.ExtensionLoader.ConstructorSupplier,
        Transition.TransitionNotification, LibraryVersionComponent.VersionExtractor, Continuation,
        SuccessContinuation {

    /**
     * Values not listed in a switch take that switch's default branch.
     */
    public final int type;

    public DispatchAdapter(int type) {
        this.type = type;
    }

    @Override
    public Constructor<? extends Extractor> getConstructor()
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // Reading the static field initialises the factory class.
        final int[] DEFAULT_WORKAROUND_FLAGS = ExtractorsFactory.DEFAULT_FLAGS;
        // Class.forName throws ClassNotFoundException when the class is absent, and the throws
        // clause passes that to the caller instead of returning null.
        Class<?> flacExtractorClass = Class.forName("androidx.media3.decoder.flac.FlacLibrary");
        // isAvailable is static, so invoke gets null as its receiver; a false or null result both
        // lead to returning null.
        if (Boolean.TRUE.equals(flacExtractorClass.getMethod("isAvailable").invoke(null))) {
            // asSubclass throws ClassCastException if the loaded class is not an Extractor, and a
            // missing single-int constructor raises NoSuchMethodException.
            return Class.forName("androidx.media3.decoder.flac.FlacExtractor")
                    .asSubclass(Extractor.class)
                    .getConstructor(int.class);
        } else {
            return null;
        }
    }

    @Override
    public int getScore(Object o) {
        MediaCodecInfo codecInfo = (MediaCodecInfo) o;
        // Reading the static field initialises MediaCodecUtil.
        Pattern profilePattern = MediaCodecUtil.a;
        // Scores 1 when codecInfo.a starts with "OMX.google" and 0 otherwise; the prefix test is
        // case-sensitive, so "omx.google" scores 0.
        final boolean isGoogle = codecInfo.a.startsWith("OMX.google");
        return isGoogle ? 1 : 0;
    }

    @Override
    public void notifyListener(Transition.TransitionListener iterator, Transition predicate, boolean inSelfTriggered) {
        // The inSelfTriggered flag is ignored; the transition is always passed to the listener.
        iterator.onTransitionEvent(predicate);
    }

    @Override
    public boolean equivalent(ValueKey key, ValueKey another) {
        // The result is whatever matches decides, called on the first key; a null first key throws
        // NullPointerException.
        return key.matches(another);
    }

    @Override
    public String extract(Object o) {
        Context applicationContext = (Context) o;
        // The argument must be a Context, or the cast throws.
        return FirebaseCommonRegistrar.a(applicationContext);
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        switch (type) {
            case 3: {
                // CharSequence and Bundle fields are read directly, so missing entries leave null
                // in the builder.
                final MediaMetadata.Builder builder = new MediaMetadata.Builder();
                builder.a = bundle.getCharSequence(MediaMetadata.K);
                builder.b = bundle.getCharSequence(MediaMetadata.L);
                builder.c = bundle.getCharSequence(MediaMetadata.M);
                builder.d = bundle.getCharSequence(MediaMetadata.N);
                builder.e = bundle.getCharSequence(MediaMetadata.O);
                builder.f = bundle.getCharSequence(MediaMetadata.P);
                builder.g = bundle.getCharSequence(MediaMetadata.Q);
                byte[] artworkData = bundle.getByteArray(MediaMetadata.T);
                String artworkDataTypeKey = MediaMetadata.D0;
                // containsKey tells an absent type, which becomes null, from a stored 0, which
                // getInt would also return for a missing key.
                Integer artworkDataType = bundle.containsKey(artworkDataTypeKey)
                        ? Integer.valueOf(bundle.getInt(artworkDataTypeKey))
                        : null;
                // The artwork bytes are cloned so the builder does not share the bundle's array.
                builder.j = artworkData != null ? (byte[]) artworkData.clone() : null;
                builder.k = artworkDataType;
                builder.l = (Uri) bundle.getParcelable(MediaMetadata.U);
                builder.x = bundle.getCharSequence(MediaMetadata.w0);
                builder.y = bundle.getCharSequence(MediaMetadata.x0);
                builder.z = bundle.getCharSequence(MediaMetadata.y0);
                builder.C = bundle.getCharSequence(MediaMetadata.B0);
                builder.D = bundle.getCharSequence(MediaMetadata.C0);
                builder.E = bundle.getCharSequence(MediaMetadata.E0);
                builder.G = bundle.getBundle(MediaMetadata.H0);

                final String rating = MediaMetadata.R;
                // A rating is decoded through Rating.c only when its key is present and its bundle
                // non-null; otherwise builder.h and builder.i keep the values the builder set.
                if (bundle.containsKey(rating)) {
                    Bundle ratingBundle = bundle.getBundle(rating);
                    if (ratingBundle != null) {
                        builder.h = (Rating) Rating.c.fromBundle(ratingBundle);
                    }
                }
                final String overallRating = MediaMetadata.S;
                if (bundle.containsKey(overallRating)) {
                    Bundle overallRatingBundle = bundle.getBundle(overallRating);
                    if (overallRatingBundle != null) {
                        builder.i = (Rating) Rating.c.fromBundle(overallRatingBundle);
                    }
                }
                // Every int and boolean field below is guarded by containsKey because getInt and
                // getBoolean return 0 and false for missing keys; the guard leaves the builder's
                // own value in place instead.
                final String artworkUriSting = MediaMetadata.V;
                if (bundle.containsKey(artworkUriSting)) {
                    builder.m = bundle.getInt(artworkUriSting);
                }
                final String albumTitle = MediaMetadata.W;
                if (bundle.containsKey(albumTitle)) {
                    builder.n = bundle.getInt(albumTitle);
                }
                final String displayTitle = MediaMetadata.X;
                if (bundle.containsKey(displayTitle)) {
                    builder.o = bundle.getInt(displayTitle);
                }
                final String isBrowsable = MediaMetadata.G0;
                if (bundle.containsKey(isBrowsable)) {
                    builder.p = bundle.getBoolean(isBrowsable);
                }
                final String isPlayable = MediaMetadata.Y;
                if (bundle.containsKey(isPlayable)) {
                    builder.q = bundle.getBoolean(isPlayable);
                }

                final String recordingDay = MediaMetadata.Z;
                if (bundle.containsKey(recordingDay)) {
                    builder.r = bundle.getInt(recordingDay);
                }
                final String recordingMonth = MediaMetadata.r0;
                if (bundle.containsKey(recordingMonth)) {
                    builder.s = bundle.getInt(recordingMonth);
                }
                final String recordingYear = MediaMetadata.s0;
                if (bundle.containsKey(recordingYear)) {
                    builder.t = bundle.getInt(recordingYear);
                }
                final String releaseDay = MediaMetadata.t0;
                if (bundle.containsKey(releaseDay)) {
                    builder.u = bundle.getInt(releaseDay);
                }
                final String releaseMonth = MediaMetadata.u0;
                if (bundle.containsKey(releaseMonth)) {
                    builder.v = bundle.getInt(releaseMonth);
                }
                final String releaseYear = MediaMetadata.v0;
                if (bundle.containsKey(releaseYear)) {
                    builder.w = bundle.getInt(releaseYear);
                }
                final String totalDiscCount = MediaMetadata.z0;
                if (bundle.containsKey(totalDiscCount)) {
                    builder.A = bundle.getInt(totalDiscCount);
                }
                final String totalTrackCount = MediaMetadata.A0;
                if (bundle.containsKey(totalTrackCount)) {
                    builder.B = bundle.getInt(totalTrackCount);
                }
                final String extras = MediaMetadata.F0;
                if (bundle.containsKey(extras)) {
                    builder.F = bundle.getInt(extras);
                }

                return new MediaMetadata(builder);
            }
            default: {
                ArrayList<Bundle> trackGroupBundleList = bundle.getParcelableArrayList(TrackGroup.g);
                // A missing string becomes "" rather than null.
                final String adTagUri = bundle.getString(TrackGroup.h, "");

                com.google.common.collect.d_2 trackGroups;
                // A missing list falls back to the shared com.google.common.collect.m_2.f;
                // otherwise each bundle is decoded with the Format.H0 creator.
                if (trackGroupBundleList == null) {
                    // Reading the static field initialises the collection class.
                    com.google.common.collect.e_2.b_2 emptyIterator = com.google.common.collect.e_2.c;
                    trackGroups = com.google.common.collect.m_2.f;
                } else {
                    trackGroups = BundleListUtil.fromBundleList(Format.H0, trackGroupBundleList);
                }

                // The collection is copied into a new Format array, and the string is passed
                // first.
                return new TrackGroup(adTagUri, (Format[]) trackGroups.toArray(new Format[0]));
            }
        }
    }

    @Override
    public double transform(double r) {
        // Identity: every value, including negatives and NaN, is returned unchanged.
        return r;
    }

    @Override
    public Task then(Object o) {
        // The argument must be a ConfigFetchHandler.FetchResponse, or the cast throws.
        return FirebaseRemoteConfig.f((ConfigFetchHandler.FetchResponse) o);
    }

    @Override
    public Object then(Task task) {
        // Example: type 9 calls FirestoreClient.h, 10 calls Util.e, and 3 or any other value calls
        // FcmBroadcastProcessor.d.
        switch (type) {
            case 9: {
                return FirestoreClient.h(task);
            }
            case 10: {
                return Util.e(task);
            }
            default: {
                return FcmBroadcastProcessor.d(task);
            }
        }
    }

}
