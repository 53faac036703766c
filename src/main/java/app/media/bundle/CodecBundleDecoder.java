/*
 * Holds another set of callbacks selected by one class: a cursor emptiness test, a codec ranking,
 * listener forwarding, a Firebase extractor, and Bundle decoding. The type field affects only f,
 * and only type 1 has its own case. The other methods ignore type.
 */
package app.media.bundle;

import F6.r_2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.media3.common.d_2;
import androidx.media3.common.j;
import androidx.media3.common.n_2;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.util.regex.Pattern;

import u2.k_2;
import u2.z_2;

public final class CodecBundleDecoder implements d_2.a_2, k_2.a_2, MediaCodecUtil.e_2, R3.k_2.g_2, r_2.a_2, LibraryVersionComponent.VersionExtractor {
    public final int type;

    public CodecBundleDecoder(int i) {
        this.type = i;
    }

    @Override // F6.r_2.a_2
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        v6.c_2 defaultValue = r_2.g;
        // Only the row count is read. The cursor is not moved or closed here. Example: a cursor
        // with 3 rows gives true, and one with 0 rows gives false.
        return Boolean.valueOf(cursor.getCount() > 0);
    }

    @Override // androidx.media3.exoplayer.mediacodec.MediaCodecUtil.e_2
    public int b(Object obj) {
        String str = ((androidx.media3.exoplayer.mediacodec.d_2) obj).a;
        Pattern pattern = MediaCodecUtil.a;
        int score = 0;
        // Names starting "OMX.google" or "c2.android" score 1. Example: "c2.android.aac.decoder"
        // gives 1. When z_2.a is below 26, the exact name "OMX.MTK.AUDIO.DECODER.RAW" scores -1.
        // Every other name scores 0.
        if (str.startsWith("OMX.google") || str.startsWith("c2.android")) {
            score = 1;
        } else if (z_2.a < 26 && str.equals("OMX.MTK.AUDIO.DECODER.RAW")) {
            score = -1;
        }
        return score;
    }

    @Override // R3.k_2.g_2
    public void d(R3.k_2.f_2 listener, R3.k_2 item, boolean flag) {
        // Unlike BundleDecoder, this forwards to the listener's f, and flag is ignored.
        listener.f(item);
    }

    @Override // com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
    public String extract(Object obj) {
        return FirebaseCommonRegistrar.d((Context) obj);
    }

    @Override // androidx.media3.common.d_2.a_2
    public d_2 f(Bundle bundle) {
        // Type 0 and any value other than 1 take the default layout.
        switch (this.type) {
            case 1: {
                j.g_2.a_2 builder = new j.g_2.a_2();
                // Keys missing from the Bundle leave the matching builder field null.
                builder.a = (Uri) bundle.getParcelable(j.g_2.e);
                builder.b = bundle.getString(j.g_2.f);
                builder.c = bundle.getBundle(j.g_2.g);
                return new j.g_2(builder);
            }
            default: {
                Bundle itemBundle = bundle.getBundle(androidx.media3.common.r_2.c_2.v);
                // A missing item Bundle falls back to the shared j.h instance, whereas a missing
                // config below stays null.
                j item = itemBundle != null ? (j) j.n.f(itemBundle) : j.h;
                long firstLong = bundle.getLong(androidx.media3.common.r_2.c_2.w, -9223372036854775807L);
                long secondLong = bundle.getLong(androidx.media3.common.r_2.c_2.x, -9223372036854775807L);
                long thirdLong = bundle.getLong(androidx.media3.common.r_2.c_2.y, -9223372036854775807L);
                boolean firstFlag = bundle.getBoolean(androidx.media3.common.r_2.c_2.z, false);
                boolean secondFlag = bundle.getBoolean(androidx.media3.common.r_2.c_2.A, false);
                Bundle configBundle = bundle.getBundle(androidx.media3.common.r_2.c_2.B);
                j.d_2 config = configBundle != null ? (j.d_2) j.d_2.m.f(configBundle) : null;
                boolean thirdFlag = bundle.getBoolean(androidx.media3.common.r_2.c_2.C, false);
                long fourthLong = bundle.getLong(androidx.media3.common.r_2.c_2.D, 0);
                // Unset timing longs default to -9223372036854775807L, while the D and H longs
                // default to 0.
                long fifthLong = bundle.getLong(androidx.media3.common.r_2.c_2.E, -9223372036854775807L);
                int firstInt = bundle.getInt(androidx.media3.common.r_2.c_2.F, 0);
                int secondInt = bundle.getInt(androidx.media3.common.r_2.c_2.G, 0);
                long sixthLong = bundle.getLong(androidx.media3.common.r_2.c_2.H, 0);
                androidx.media3.common.r_2.c_2 result = new androidx.media3.common.r_2.c_2();
                result.b(androidx.media3.common.r_2.c_2.t, item, null, firstLong, secondLong, thirdLong, firstFlag, secondFlag, config, fourthLong, fifthLong, firstInt, secondInt, sixthLong);
                // thirdFlag is not one of b's parameters, so it is written straight to field m
                // once b has filled the rest.
                result.m = thirdFlag;
                return result;
            }
        }
    }

    @Override // u2.k_2.a_2
    public void invoke(Object obj) {
        ((n_2.c_2) obj).L();
    }
}
