/*
 * Handles the self-profile response on the package listing screen. A slow connection and an error
 * both reveal the no-internet layout, inflating its ViewStub on first use, and differ only in the
 * type of error text. On success the profile is stored on the activity. A missing profile sends
 * the user to profile creation and closes this screen; any other status tracks the view and loads
 * packages.
 */
package app.matrimony.ui;

import android.view.View;
import android.view.ViewStub;

import java.util.List;

import callback.ApiCallback;
import binding.IncludedLayoutBinding;
import app.common.ConnectionStatusHelper;
import app.helpers2.FeatureFlags;
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile;
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld;
import navigation.ProfileNavigator;
import matrimony.ProfileStatus;

/**
 * Handles the self profile response on the package listing screen.
 */
public final class ProfileLoadCallback implements ApiCallback {
    public final MatrimonyPackageListingActivityOld activity;

    public ProfileLoadCallback(MatrimonyPackageListingActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String errorMessage) {
        int length = MatrimonyPackageListingActivityOld.DEFAULT_INT;
        // A ViewStub has a parent only until it is inflated, because inflation replaces it in the
        // hierarchy. This check therefore inflates it at most once across repeated failures.
        if (((ViewStub) activity.viewBinding.noInternetStub).getParent() != null) {
            ((ViewStub) activity.viewBinding.noInternetStub).inflate();
        }
        IncludedLayoutBinding includedLayoutBinding = activity.noInternetBinding;
        // This method never sets noInternetBinding. If it is still null after inflating, the
        // layout's visibility and text are left unchanged.
        if (includedLayoutBinding != null) {
            includedLayoutBinding.getRoot().setVisibility(View.VISIBLE);
            ConnectionStatusHelper.setErrorText(activity.noInternetBinding.subtitleText, ConnectionStatusHelper.ErrorType.SLOW_CONNECTION);
        }
    }

    @Override
    public void onError(String errorMessage) {
        int length = MatrimonyPackageListingActivityOld.DEFAULT_INT;
        if (((ViewStub) activity.viewBinding.noInternetStub).getParent() != null) {
            ((ViewStub) activity.viewBinding.noInternetStub).inflate();
        }
        IncludedLayoutBinding includedLayoutBinding = activity.noInternetBinding;
        if (includedLayoutBinding != null) {
            includedLayoutBinding.getRoot().setVisibility(View.VISIBLE);
            ConnectionStatusHelper.setErrorText(activity.noInternetBinding.subtitleText, ConnectionStatusHelper.ErrorType.ERROR);
        }
    }

    @Override
    public void onSuccess(Object data) {
        MatrimonySelfProfile responseProfile = FeatureFlags.updateSelfProfileStatus((List) data);
        activity.selfProfile = responseProfile;
        // Only PROFILE_NOT_EXIST leaves this screen; every other status goes on to load packages.
        if (responseProfile.getStatus() == ProfileStatus.PROFILE_NOT_EXIST) {
            ProfileNavigator.openProfile(activity, responseProfile);
            // finish comes after opening profile creation, so this listing screen does not remain
            // behind it.
            activity.finish();
        } else {
            // The view is tracked before packages are requested.
            activity.trackViewedPayments();
            activity.loadMatrimonyPackages();
        }
    }
}
