/*
 * Click handler for the premium snackbar's action. It dismisses the shared
 * SnackbarUtils.snackbar and sets CommonStorageHelper.snackbarActionClicked, so a snackbar must
 * already be stored.
 */
package lokal.libraries.common.utils;

import android.view.View;

import app.storage.CommonStorageHelper;

public final class SnackbarClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        SnackbarUtils.snackbar.dismiss();
        CommonStorageHelper.snackbarActionClicked = true;
    }
}
