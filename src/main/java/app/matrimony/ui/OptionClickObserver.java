/*
 * Turns the option picked for the verification photo into an analytics click event and then the
 * matching activity action, either camera capture or gallery. Both branches log the same event
 * name and differ only in the "camera" or "image" value in the profile detail bundle. The click is
 * always logged before the camera or gallery is launched.
 */
package app.matrimony.ui;

import androidx.lifecycle.Observer;

import lokal.feature.matrimony.ui.activity.MatrimonyVerificationActivity;
import selection.ui.PhotoOption;
import app.log.ActionUtils;

/**
 * Reacts to the upload option picked for the verification photo.
 */
public final class OptionClickObserver implements Observer<PhotoOption> {
    public final MatrimonyVerificationActivity activity;

    public OptionClickObserver(MatrimonyVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(PhotoOption photoOption) {
        int state = MatrimonyVerificationActivity.DEFAULT_STATE;
        // Any other option value matches no case and does nothing.
        switch (photoOption) {
            case OPEN_CAMERA:
                activity.analytics.logTap(ActionUtils.selfProfileDetailBundle(activity, activity.profile, "camera"), "tap_choose_upload_option");
                activity.launchCameraCapture();
                break;
            case UPLOAD_FROM_GALLERY:
                activity.analytics.logTap(ActionUtils.selfProfileDetailBundle(activity, activity.profile, "image"), "tap_choose_upload_option");
                activity.openGallery();
                break;
        }
    }
}
