/*
 * Static helpers for snackbars and media sizes. The premium snackbar path keeps the snackbar it
 * shows in the static snackbar field, which SnackbarClickListener reads when the action is tapped.
 * The margin helpers change a snackbar view's layout params in place. dpToPx and
 * getVideoDimensions stand apart from that state.
 */
package lokal.libraries.common.utils;

import util.NetworkUtils;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

public final class SnackbarUtils {
    /**
     * Last snackbar passed to showPremiumSnackbar; it stays null until that method runs with a
     * non-null snackbar.
     */
    public static Snackbar snackbar;

    public static float dpToPx(Context context, float dp) {
        // Scales by densityDpi over the 160 dpi baseline: at 480 dpi, 10 dp gives 3 × 10 = 30 px.
        return ((float) context.getResources().getDisplayMetrics().densityDpi) / 160.0f * dp;
    }

    public static int[] getVideoDimensions(String path) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(path);
        String widthText = mediaMetadataRetriever.extractMetadata(18);
        String heightText = mediaMetadataRetriever.extractMetadata(19);
        String rotationText = mediaMetadataRetriever.extractMetadata(24);
        // A missing rotation counts as 0, so no swap happens.
        if (rotationText == null) {
            rotationText = "0";
        }
        int rotation = Integer.parseInt(rotationText);
        // Integer.valueOf throws NumberFormatException when either dimension string is null or not
        // numeric.
        Integer width = Integer.valueOf(widthText);
        Integer height = Integer.valueOf(heightText);
        // Quarter turns swap the axes: a 1920×1080 video rotated 90 returns [1080, 1920].
        if (rotation == 90 || rotation == 270) {
            width = Integer.valueOf(heightText);
            height = Integer.valueOf(widthText);
        }
        return new int[]{width.intValue(), height.intValue()};
    }

    public static Snackbar setBottomMargin(Snackbar snackbar, int bottomMargin) {
        // Null passes through, so callers can chain this on an optional snackbar.
        if (snackbar == null) {
            return null;
        }
        View snackBarView = snackbar.getView();
        ViewGroup.LayoutParams params = snackBarView.getLayoutParams();
        // Only FrameLayout, CoordinatorLayout and ConstraintLayout params get the margin, and
        // setting it also zeroes the left, top and right margins. Any other params are set back
        // unchanged.
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).setMargins(0, 0, 0, bottomMargin);
        } else if (params instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) params).setMargins(0, 0, 0, bottomMargin);
        } else if (params instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) params).setMargins(0, 0, 0, bottomMargin);
        }
        snackBarView.setLayoutParams(params);
        return snackbar;
    }

    public static void applyNavBarMargin(Snackbar snackbar) {
        View snackBarView = snackbar.getView();
        ViewGroup.LayoutParams params = snackBarView.getLayoutParams();
        // Uses the system display density rather than an app context: at density 3.0, 56 dp
        // becomes 168 px.
        float density = Resources.getSystem().getDisplayMetrics().density;
        int marginInPx = (int) (density * 56.0f);
        // Unlike setBottomMargin, this does not handle ConstraintLayout params.
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).setMargins(0, 0, 0, marginInPx);
        } else if (params instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) params).setMargins(0, 0, 0, marginInPx);
        }
        snackBarView.setLayoutParams(params);
        // Elevation is cleared after the margin is applied. The snackbar must be non-null, since
        // its view is read first.
        snackBarView.setElevation(0.0f);
    }

    public static void showPremiumSnackbar(Context context, Snackbar snackbar) {
        // The connection state is read even when the snackbar is null and nothing is shown.
        boolean isNetworkConnected = NetworkUtils.isNetworkAvailable(context);
        if (snackbar != null) {
            SnackbarUtils.snackbar = snackbar;
            View view = LayoutInflater.from(context.getApplicationContext()).inflate(2131558682, null);
            Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) SnackbarUtils.snackbar.getView();
            Group connectedGroup = (Group) view.findViewById(2131362127);
            Group disconnectedGroup = (Group) view.findViewById(2131362126);
            snackbarLayout.setPadding(0, 0, 0, 0);
            // Zero padding, index 0 and a transparent background put the inflated view in front of
            // the stock snackbar look; the original children stay in the layout.
            snackbarLayout.addView(view, 0);
            SnackbarUtils.snackbar.getView().setBackgroundColor(0);
            // When connected, one group shows and the duration is set to 4000 ms. When offline, the other group
            // shows and the duration keeps its earlier value.
            if (isNetworkConnected) {
                disconnectedGroup.setVisibility(View.GONE);
                connectedGroup.setVisibility(View.VISIBLE);
                SnackbarUtils.snackbar.setDuration(4000);
            } else {
                connectedGroup.setVisibility(View.GONE);
                disconnectedGroup.setVisibility(View.VISIBLE);
            }
            TextView textView = (TextView) view.findViewById(2131363446);
            TextView textView2 = (TextView) view.findViewById(2131363461);
            TextView textView3 = (TextView) view.findViewById(2131363507);
            textView.setText(context.getResources().getString(2132018944));
            textView2.setText(context.getResources().getString(2132019101));
            textView3.setText(context.getResources().getString(2132020042));
            TextView actionView = (TextView) view.findViewById(2131362002);
            actionView.setText(context.getResources().getString(2132018167));
            // The listener acts on the static snackbar field stored at the start of this method.
            actionView.setOnClickListener(new SnackbarClickListener());
            SnackbarUtils.snackbar.show();
        }
    }
}
