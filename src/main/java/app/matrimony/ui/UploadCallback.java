/*
 * Receives the result of uploading verification photos. On success it wraps the returned
 * attachment list in a new Submission, stores it on the activity and starts submitting it. Every
 * failure path (slow connection, error, or a null or empty list) shows the same general error
 * toast and re-enables the upload button so the user can try again.
 */
package app.matrimony.ui;

import android.widget.Toast;

import java.util.List;

import callback.ApiCallback;
import lokal.feature.matrimony.R;
import lokal.feature.matrimony.ui.activity.MatrimonyVerificationActivity;
import lokal.libraries.common.api.datamodels.submission.Submission;
import navigation.NavigationHelper;

/**
 * Handles the result of uploading the verification photos.
 */
public final class UploadCallback implements ApiCallback {
    public final MatrimonyVerificationActivity activity;

    public UploadCallback(MatrimonyVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String errorMessage) {
        Toast.makeText(activity, activity.getString(R.string.error_general), Toast.LENGTH_SHORT).show();
        activity.binding.uploadButton.setEnabled(true);
    }

    @Override
    public void onError(String errorMessage) {
        Toast.makeText(activity, activity.getString(R.string.error_general), Toast.LENGTH_SHORT).show();
        activity.binding.uploadButton.setEnabled(true);
    }

    @Override
    public void onSuccess(Object data) {
        List uploadedUrls = (List) data;
        // A null or empty list counts as a failure, so a submission is never started without
        // attachments.
        if (uploadedUrls != null && !uploadedUrls.isEmpty()) {
            activity.submission = new Submission();
            // Every submission built here gets the same fixed id, -1111, and the same category,
            // 13.
            activity.submission.setId(-1111);
            activity.submission.setAttachments(uploadedUrls);
            activity.submission.setSubmissionCategoryId(13);
            NavigationHelper.startUpload(activity, activity.submission);
            // Only this success path sets uploadInProgress, and it leaves the upload button's
            // enabled state unchanged.
            activity.uploadInProgress = true;
        } else {
            Toast.makeText(activity, activity.getString(R.string.error_general), Toast.LENGTH_SHORT).show();
            activity.binding.uploadButton.setEnabled(true);
        }
    }
}
