/*
 * Requests the camera permission for a host activity, first explaining it when the platform says a
 * rationale should be shown.
 */
package lokal.libraries.common.utils;

import android.Manifest;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import compat.PermissionCompat;
import android.app.Activity;

public final class PermissionRationale {

    @Deprecated
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};


    @Deprecated
    public static  void requestCameraPermission(final Activity host, final View view) {

        // When a rationale is due, an indefinite snackbar offers an action whose
        // CameraPermissionClickListener makes the request. Otherwise a preference records that the
        // permission was requested, and the request happens at once.
        if (PermissionCompat.shouldShowRationale(host, CAMERA_PERMISSIONS[0])) {

            final Snackbar snackbar = Snackbar.make(view, view.getResources().getText(2132017430), Snackbar.LENGTH_INDEFINITE);

            final View.OnClickListener onClickListener = new CameraPermissionClickListener(host);
            snackbar.setAction(snackbar.getContext().getText(2132018994), onClickListener);

            SnackbarUtils
                    .setBottomMargin(snackbar, 56)
                    .show();

            return;
        }

        PreferenceUtils.putBoolean(host, "is_camera_permission_already_requested", true);

        PermissionCompat.requestPermissions(host, CAMERA_PERMISSIONS, 7);
    }
}
