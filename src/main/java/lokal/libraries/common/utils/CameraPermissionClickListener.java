/*
 * Click listener that requests the camera permission for the host with request code 7.
 * PermissionRationale uses the same code, so results from both paths arrive under one code.
 */
package lokal.libraries.common.utils;

import android.view.View;

import compat.PermissionCompat;
import android.app.Activity;

public final class CameraPermissionClickListener implements View.OnClickListener {

    public final int requestCode;
    public final Activity host;


    public CameraPermissionClickListener(Activity host) {
        this.host = host;
        // camera permission request code
        this.requestCode = 7;

    }

    @Override
    public final void onClick(View view) {
        PermissionCompat.requestPermissions(this.host, PermissionRationale.CAMERA_PERMISSIONS, this.requestCode);
    }
}
