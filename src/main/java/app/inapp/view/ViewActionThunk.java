/*
 * An nc.a_2 callback dispatching on kind: 0 drains the e list of an h_2 registry, 1 decodes a GIF
 * into an animated drawable result, 2 passes an s4.i_2.a_2 to C7.a_2.L, 3 calls N(null) on an
 * in-app notification activity, 4 and 5 build log lines, and any other kind dismisses a visible
 * delete bottom sheet and asks the profile view model to delete the shown profile. captured is
 * cast according to kind.
 */
package app.inapp.view;

import J0.g1_2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Picture;

import androidx.fragment.app.Fragment;

import com.clevertap.android.sdk.InAppNotificationActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.deletion.ui.DeleteBottomSheet;
import lokal.feature.matrimony.ui.activity.MatrimonySelfProfileDetailActivity;
import app.inapp.view.h_2;
import app.inapp.view.l_2;
import app.inapp.view.t_2;

public final class ViewActionThunk implements nc.a_2 {
    public final int kind;
    public final Object captured;

    public ViewActionThunk(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object obj = this.captured;
        switch (kind) {
            case 0:
                h_2 components = (h_2) obj;
                List pending = components.e;
                ArrayList arrayList = new ArrayList();
                int size = ((Collection) pending).size();
                for (int i = 0; i < size; i++) {
                    // Same flattening as ActionThunk kind 0, but over the registry's e list.
                    bc.t_2.k0((Iterable) (List) ((nc.a_2) pending.get(i)).invoke(), arrayList);
                }
                // e is replaced after draining so these callbacks are not run again by a later
                // drain.
                components.e = bc.z_2.a;
                return arrayList;
            case 1:
                v4.e_2 gifInput = (v4.e_2) obj;
                // The source opened from gifInput's a and c fields is passed to g1_2.k on both the
                // failure and success paths.
                s4.q_2 decode = w4.b_2.a(gifInput.a, gifInput.c);
                Movie decodeStream;
                try {
                    decodeStream = Movie.decodeStream(decode.q1().u1());
                } catch (Throwable e) {
                    // Rethrowing inside try/finally gives g1_2.k the failure cause while the
                    // original exception still propagates.
                    try {
                        throw e;
                    } finally {
                        g1_2.k(decode, e);
                    }
                }
                // On success the source is closed with a null cause.
                g1_2.k(decode, null);
                // A null movie or a zero or negative width or height counts as a failed decode.
                if (decodeStream == null || decodeStream.width() <= 0 || decodeStream.height() <= 0) {
                    throw new IllegalStateException("Failed to decode GIF.".toString());
                }
                boolean isOpaque = decodeStream.isOpaque();
                E4.n_2 iOptions = gifInput.b;
                // RGB_565 is chosen only when the movie is opaque and option E4.i_2.i is true;
                // otherwise ARGB_8888 when L4.b_2.a accepts E4.i_2.a(options), else the config
                // stored under E4.i_2.c. For example, an opaque GIF with i false falls through to
                // the second test.
                Bitmap.Config config = (!isOpaque || !((Boolean) l_2.b(iOptions, E4.i_2.i)).booleanValue()) ? (L4.b_2.a(E4.i_2.a(iOptions)) ? Bitmap.Config.ARGB_8888 : (Bitmap.Config) l_2.b(iOptions, E4.i_2.c)) : Bitmap.Config.RGB_565;
                v4.g_2 drawable = new v4.g_2(decodeStream, config, iOptions.c);
                int intValue = ((Number) l_2.b(iOptions, v4.f_2.a)).intValue();
                // Repeat counts of -1 and above are accepted and stored in r; -2 skips this block
                // and reaches the IllegalArgumentException below.
                if (intValue >= -1) {
                    drawable.r = intValue;
                    nc.a_2 firstAction = (nc.a_2) l_2.b(iOptions, v4.f_2.c);
                    nc.a_2 secondAction = (nc.a_2) l_2.b(iOptions, v4.f_2.d);
                    // An animation listener is added only when at least one of the two callbacks
                    // is present.
                    if (firstAction != null || secondAction != null) {
                        w4.g_2 animationListener = new w4.g_2(firstAction, secondAction);
                        drawable.f.add(animationListener);
                    }
                    v4.c_2 frameCallback = (v4.c_2) l_2.b(iOptions, v4.f_2.b);
                    drawable.s = frameCallback;
                    // With no frame callback or a non-positive size, the cached picture is
                    // cleared, u is reset to UNCHANGED and v is false.
                    if (frameCallback == null || drawable.a.width() <= 0 || drawable.a.height() <= 0) {
                        drawable.t = null;
                        drawable.u = v4.h_2.UNCHANGED;
                        drawable.v = false;
                    } else {
                        // frameCallback.a() runs between beginRecording and endRecording; its
                        // result goes to u, the recorded picture to t, and v becomes true.
                        Picture picture = new Picture();
                        Canvas canvas = picture.beginRecording(drawable.a.width(), drawable.a.height());
                        drawable.u = frameCallback.a(canvas);
                        picture.endRecording();
                        drawable.t = picture;
                        drawable.v = true;
                    }
                    // The drawable is invalidated after its state changes so it redraws, then
                    // wrapped by t_2.b into the result with a false flag.
                    drawable.invalidateSelf();
                    return new s4.g_2(t_2.b(drawable), false);
                }
                throw new IllegalArgumentException(D2.q_2.a("Invalid repeatCount: ", intValue).toString());
            case 2:
                return C7.a_2.L((s4.i_2.a_2) obj);
            case 3:
                Activity activity = ((com.clevertap.android.sdk.c_2)obj).c;
                // Only an InAppNotificationActivity is acted on; for any other activity nothing
                // happens and C_2.a is still returned.
                if (activity instanceof InAppNotificationActivity) {
                    InAppNotificationActivity inAppNotificationActivity = (InAppNotificationActivity) activity;
                    inAppNotificationActivity.N(null);
                }
                return app.misc.C_2.a;
            case 4:
                return "InApp_8.5.0_ViewEngine addAction() : Will try to execute actionType: " + ((List) obj);
            case 5:
                return "InApp_8.5.0_ViewEngine createImageView() : Will create this widget: " + obj;
            default:
                MatrimonySelfProfileDetailActivity matrimonySelfProfileDetailActivity = (MatrimonySelfProfileDetailActivity) obj;
                int defaultValue = MatrimonySelfProfileDetailActivity.DEFAULT_VALUE;
                Fragment fragment = matrimonySelfProfileDetailActivity.getSupportFragmentManager().F("MatrimonyProfileDeleteBottomSheet");
                // The sheet is found by tag and cast to DeleteBottomSheet; dismissing with state
                // loss allowed lets this run after state is saved. Deletion is requested whether
                // or not a sheet was shown.
                if (fragment != null && fragment.isVisible()) {
                    ((DeleteBottomSheet) fragment).dismissAllowingStateLoss();
                }
                matrimonySelfProfileDetailActivity.matrimonyViewModel.deleteMatrimonyProfile(matrimonySelfProfileDetailActivity.profile.getId());
                return null;
        }
    }
}
