/*
 * Runs when the retry stub inflates. It binds the inflated view as a ListItemRetryBinding, stores
 * it in the activity's retryBinding, and routes retry button taps to the activity as its click
 * listener.
 */
package app.matrimony.ui;

import android.view.View;
import android.view.ViewStub;

import databinding.LayoutErrorBinding;
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity;
import lokal.libraries.design.views.LokalMaterialButton;

/**
 * ViewStub inflate listener for matrimony package listing screen.
 */
public final class MatrimonyPackageListingInflateListener implements ViewStub.OnInflateListener {
    public final MatrimonyPackageListingActivity activity;

    public MatrimonyPackageListingInflateListener(MatrimonyPackageListingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInflate(ViewStub stub, View inflated) {
        int stability = MatrimonyPackageListingActivity.STABILITY;
        MatrimonyPackageListingActivity activity = this.activity;
        // The activity is passed straight to setOnClickListener, so it must be a
        // View.OnClickListener. retryBinding is assigned inside the same expression, before the
        // listener is set.
        activity.getClass();
        ((LokalMaterialButton) (activity.retryBinding = LayoutErrorBinding.bind(inflated)).retryButton).setOnClickListener(activity);
    }
}
