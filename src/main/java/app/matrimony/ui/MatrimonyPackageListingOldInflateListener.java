/*
 * Wires up the package stub on MatrimonyPackageListingActivityOld once it inflates. The binding is
 * saved to packageBinding, and the root takes the activity itself as click listener. The primary
 * and secondary buttons and the three options each get a separate ClickListenerWrapper around the
 * activity.
 */
package app.matrimony.ui;

import android.view.View;
import android.view.ViewStub;

import binding.PackageListingBinding;
import listeners.ClickListenerWrapper;
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld;

/**
 * ViewStub inflate listener for old matrimony package listing screen.
 */
public final class MatrimonyPackageListingOldInflateListener implements ViewStub.OnInflateListener {
    public final MatrimonyPackageListingActivityOld activity;

    public MatrimonyPackageListingOldInflateListener(MatrimonyPackageListingActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public final void onInflate(ViewStub viewStub, View inflated) {
        int stability = MatrimonyPackageListingActivityOld.STABILITY;
        MatrimonyPackageListingActivityOld activity = this.activity;
        // packageBinding is set in the next statement. Every following line reads it back, and
        // ObserverDispatcher checks it for null before reading contentBinding.
        activity.getClass();
        (activity.packageBinding = PackageListingBinding.bind(inflated)).root.setOnClickListener(activity);
        // Each view gets its own ClickListenerWrapper instance rather than sharing one.
        activity.packageBinding.primaryButton.setOnClickListener(new ClickListenerWrapper(activity));
        activity.packageBinding.secondaryButton.setOnClickListener(new ClickListenerWrapper(activity));
        activity.packageBinding.contentBinding.contentPrimaryButton.setOnClickListener(new ClickListenerWrapper(activity));
        activity.packageBinding.contentBinding.contentSecondaryButton.setOnClickListener(new ClickListenerWrapper(activity));
        activity.packageBinding.contentBinding.imageView.setOnClickListener(new ClickListenerWrapper(activity));
    }
}
