/*
 * Applies the self-profile fetch result to MatrimonySelfProfileDetailActivity. On success it sets
 * view state 2000, then either stores, tracks and binds the profile or shows a toast and closes
 * the screen. On failure or error it sets state 2002, inflates the error view, sets an error text
 * and tracks the error.
 */
package app.matrimony.ui;

import java.util.List;

import app.common.ConnectionStatusHelper;
import app.helpers2.FeatureFlags;
import app.log.ActionUtils;
import callback.ApiCallback;
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile;
import lokal.feature.matrimony.ui.activity.MatrimonySelfProfileDetailActivity;
import toast.ToastUtils;

/**
 * Callback for matrimony self profile detail fetch.
 */
public final class MatrimonySelfProfileDetailCallback implements ApiCallback {
    public final MatrimonySelfProfileDetailActivity activity;

    public MatrimonySelfProfileDetailCallback(MatrimonySelfProfileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        List profiles = (List) result;
        int stability = MatrimonySelfProfileDetailActivity.DEFAULT_VALUE;
        MatrimonySelfProfileDetailActivity activity = this.activity;
        activity.setViewState(2000);
        // The profile path needs a non-empty list and a profile from updateSelfProfileStatus that
        // has profile data. A null list, an empty list or missing data takes the toast-and-finish
        // path.
        if (profiles != null && !profiles.isEmpty() && FeatureFlags.updateSelfProfileStatus(profiles).getProfileData() != null) {
            // The profile is stored on the activity before tracking, setClickListeners and
            // bindProfile run, in that order.
            MatrimonySelfProfile profile = activity.profile = FeatureFlags.updateSelfProfileStatus(profiles);
            activity.analytics.logEvent(
                    ActionUtils.profileOwnerBundle(activity, profile),
                    "viewed_screen_self_profile");
            activity.setClickListeners();
            activity.bindProfile();
        } else {
            ToastUtils.show(activity, activity.getString(2132018674));
            activity.finish();
        }
    }

    @Override
    public final void onFailure(String message) {
        int stability = MatrimonySelfProfileDetailActivity.DEFAULT_VALUE;
        MatrimonySelfProfileDetailActivity activity = this.activity;
        activity.setViewState(2002);
        // inflateErrorView has to run first because the next line reads errorBinding.
        activity.inflateErrorView();
        ConnectionStatusHelper.setErrorText(activity.errorBinding.titleText, ConnectionStatusHelper.ErrorType.SLOW_CONNECTION);
        // Failure uses SLOW_CONNECTION text with label slow_connection and status failure. Error
        // uses ERROR text with label error and status success.
        activity.trackError("slow_connection", "failure", message);
    }

    @Override
    public final void onError(String message) {
        int stability = MatrimonySelfProfileDetailActivity.DEFAULT_VALUE;
        MatrimonySelfProfileDetailActivity activity = this.activity;
        activity.setViewState(2002);
        activity.inflateErrorView();
        ConnectionStatusHelper.setErrorText(activity.errorBinding.titleText, ConnectionStatusHelper.ErrorType.ERROR);
        activity.trackError("error", "success", message);
    }
}
