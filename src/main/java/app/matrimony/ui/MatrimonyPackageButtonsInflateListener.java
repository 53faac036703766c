/*
 * Wires up the package-listing stub once it inflates. The PackageListingBinding is saved to the
 * activity's packageListBinding, and the root gets the activity as its direct click listener. The
 * primary and secondary buttons and the three option views each get their own ClickListenerWrapper
 * around the activity.
 */
package app.matrimony.ui;

import android.view.View;
import android.view.ViewStub;

import binding.PackageListingBinding;
import listeners.ClickListenerWrapper;
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity;

/**
 * ViewStub inflate listener for package listing buttons.
 */
public final class MatrimonyPackageButtonsInflateListener implements ViewStub.OnInflateListener {
    public final MatrimonyPackageListingActivity activity;

    public MatrimonyPackageButtonsInflateListener(MatrimonyPackageListingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInflate(ViewStub stub, View inflated) {
        int stability = MatrimonyPackageListingActivity.STABILITY;
        MatrimonyPackageListingActivity activity = this.activity;
        // packageListBinding is assigned in the next statement, and every later line reads it back
        // from the activity, so that assignment must come first.
        activity.getClass();
        (activity.packageListBinding = PackageListingBinding.bind(inflated)).root.setOnClickListener(activity);
        // A fresh ClickListenerWrapper is built for each view, so no wrapper instance is shared
        // between buttons or options.
        activity.packageListBinding.primaryButton.setOnClickListener(new ClickListenerWrapper(activity));
        activity.packageListBinding.secondaryButton.setOnClickListener(new ClickListenerWrapper(activity));
        activity.packageListBinding.contentBinding.contentPrimaryButton.setOnClickListener(new ClickListenerWrapper(activity));
        activity.packageListBinding.contentBinding.contentSecondaryButton.setOnClickListener(new ClickListenerWrapper(activity));
        activity.packageListBinding.contentBinding.imageView.setOnClickListener(new ClickListenerWrapper(activity));
    }
}
