/*
 * Handles the self-profile response for the verification screen. On success it refreshes the
 * activity's profile, logs a view event and switches the screen to state 2000. On a slow
 * connection or an error it switches to state 2002, sets the error text in the error layout and
 * reports the failure through trackError. The two failure paths differ only in the error type
 * shown and the first two trackError arguments.
 */
package app.matrimony.ui;

import android.widget.TextView;

import java.util.List;

import callback.ApiCallback;
import app.common.ConnectionStatusHelper;
import app.helpers2.FeatureFlags;
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile;
import lokal.feature.matrimony.ui.activity.MatrimonyVerificationActivity;
import app.log.ActionUtils;

/**
 * Handles the self profile response on the verification screen.
 */
public final class VerificationStatusCallback implements ApiCallback {
    public final MatrimonyVerificationActivity activity;

    public VerificationStatusCallback(MatrimonyVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String errorMessage) {
        int length = MatrimonyVerificationActivity.DEFAULT_STATE;
        activity.showState(2002);
        ConnectionStatusHelper.setErrorText((TextView) activity.binding.errorLayout.valueText, ConnectionStatusHelper.ErrorType.SLOW_CONNECTION);
        activity.trackError("slow_connection", "failure", errorMessage);
    }

    @Override
    public void onError(String errorMessage) {
        int length = MatrimonyVerificationActivity.DEFAULT_STATE;
        activity.showState(2002);
        ConnectionStatusHelper.setErrorText((TextView) activity.binding.errorLayout.valueText, ConnectionStatusHelper.ErrorType.ERROR);
        activity.trackError("error", "success", errorMessage);
    }

    @Override
    public void onSuccess(Object data) {
        // The raw list passes through FeatureFlags.updateSelfProfileStatus, and the result
        // replaces activity.profile before the view event is logged. Clicks that
        // OptionClickObserver logs later build their bundle from this same profile.
        MatrimonySelfProfile responseProfile = FeatureFlags.updateSelfProfileStatus((List) data);
        activity.profile = responseProfile;
        activity.analytics.logScreenView(ActionUtils.selfProfileBundle(activity, responseProfile), "viewed_matrimony_verification");
        activity.showState(2000);
    }
}
