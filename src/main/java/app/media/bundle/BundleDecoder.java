/*
 * Decodes media3 objects from Android Bundles and also acts as several unrelated callbacks. The
 * int passed to the constructor matters only to f, where it picks which Bundle layout to read.
 * Every other override behaves the same for every instance. f reads keyed values, puts a default
 * in place of each missing entry, and builds the result through that type's constructor or
 * initialiser.
 */
package app.media.bundle;

import F6.r_2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.media3.common.d_2;
import androidx.media3.common.j;
import androidx.media3.common.n_2;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoTimeoutException;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.util.ArrayList;

import u2.k_2;

import app.task.z_2;

public final class BundleDecoder implements d_2.a_2, k_2.a_2, R3.k_2.g_2, r_2.a_2, LibraryVersionComponent.VersionExtractor, OnCanceledListener {
    public final int type;

    public BundleDecoder(int i) {
        this.type = i;
    }

    @Override // R3.k_2.g_2
    public void d(R3.k_2.f_2 listener, R3.k_2 item, boolean flag) {
        // flag is ignored, and item is always forwarded to the listener's h.
        listener.h(item);
    }

    @Override // com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
    public String extract(Object obj) {
        // obj must be a Context, or the cast throws ClassCastException.
        return FirebaseCommonRegistrar.b((Context) obj);
    }

    @Override // androidx.media3.common.d_2.a_2
    public d_2 f(Bundle bundle) {
        switch (this.type) {
            // Type 0 has its own case, type 1 has its own case, and every other value falls
            // through to default.
            case 0: {
                long firstLong = bundle.getLong(androidx.media3.common.a_2.a_3.j);
                int i = bundle.getInt(androidx.media3.common.a_2.a_3.k);
                int i2 = bundle.getInt(androidx.media3.common.a_2.a_3.q);
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(androidx.media3.common.a_2.a_3.l);
                // A missing list becomes an empty array, so the constructor never receives null
                // for the URIs.
                Uri[] uris = parcelableArrayList == null ? new Uri[0] : (Uri[]) parcelableArrayList.toArray(new Uri[0]);
                int[] intArray = bundle.getIntArray(androidx.media3.common.a_2.a_3.m);
                // Missing int and long arrays are replaced with empty arrays for the same reason,
                // which keeps the constructor's inputs non-null.
                if (intArray == null) {
                    intArray = new int[0];
                }
                long[] longArray = bundle.getLongArray(androidx.media3.common.a_2.a_3.n);
                if (longArray == null) {
                    longArray = new long[0];
                }
                long secondLong = bundle.getLong(androidx.media3.common.a_2.a_3.o);
                boolean flag = bundle.getBoolean(androidx.media3.common.a_2.a_3.p);
                return new androidx.media3.common.a_2.a_3(firstLong, i, i2, intArray, uris, longArray, secondLong, flag);
            }
            case 1: {
                // Missing longs default to -9223372036854775807L and missing floats to
                // -3.4028235E38f rather than zero, so an absent value stays distinguishable from a
                // stored 0.
                long firstLong = bundle.getLong(j.d_2.h, -9223372036854775807L);
                long secondLong = bundle.getLong(j.d_2.i, -9223372036854775807L);
                long thirdLong = bundle.getLong(j.d_2.j, -9223372036854775807L);
                return new j.d_2(firstLong, secondLong, thirdLong, bundle.getFloat(j.d_2.k, -3.4028235E38f), bundle.getFloat(j.d_2.l, -3.4028235E38f));
            }
            default: {
                int i = bundle.getInt(androidx.media3.common.r_2.b_2.i, 0);
                long firstLong = bundle.getLong(androidx.media3.common.r_2.b_2.j, -9223372036854775807L);
                long secondLong = bundle.getLong(androidx.media3.common.r_2.b_2.k, 0);
                boolean flag = bundle.getBoolean(androidx.media3.common.r_2.b_2.l, false);
                Bundle nestedBundle = bundle.getBundle(androidx.media3.common.r_2.b_2.m);
                // A nested Bundle is decoded recursively through a_2.n's f. Without one, the
                // shared a_2.h instance is reused.
                androidx.media3.common.a_2 state = nestedBundle != null ? (androidx.media3.common.a_2) androidx.media3.common.a_2.n.f(nestedBundle) : androidx.media3.common.a_2.h;
                androidx.media3.common.r_2.b_2 result = new androidx.media3.common.r_2.b_2();
                // The first two arguments are always null, so only the decoded fields reach the
                // result.
                result.i(null, null, i, firstLong, secondLong, state, flag);
                return result;
            }
        }
    }

    @Override // u2.k_2.a_2
    public void invoke(Object obj) {
        n_2.c_2 listener = (n_2.c_2) obj;
        int i = z_2.l0;
        ExoTimeoutException exoTimeoutException = new ExoTimeoutException(1);
        // The listener always receives the same shape of error: code 2, a new
        // ExoTimeoutException(1) as cause, and 1003.
        listener.e0(new ExoPlaybackException(2, exoTimeoutException, 1003));
    }

    @Override // com.google.android.gms.tasks.OnCanceledListener
    public void onCanceled() {
    }

    @Override // F6.r_2.a_2
    public Object apply(Object obj) {
        Throwable throwable = (Throwable) obj;
        v6.c_2 defaultValue = r_2.g;
        // apply never returns normally; it always throws, with the received Throwable kept as the
        // cause.
        throw new SynchronizationException("Timed out while trying to acquire the lock.", throwable);
    }
}
