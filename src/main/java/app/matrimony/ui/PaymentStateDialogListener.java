/*
 * Listener for purchase events coming from one ComposeView that offers one MatrimonyPackage. On
 * dismiss it only removes that view from its parent. On buy it marks the previous screen,
 * continues with the package, then removes the view. Other events are ignored, and the result is
 * always null.
 */
package app.matrimony.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;

import kotlin.jvm.functions.Function1;
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity;
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage;
import payment.PurchaseEvent;

/**
 * Payment state dialog listener callback.
 */
public final class PaymentStateDialogListener implements Function1 {
    public final MatrimonyPackageListingActivity activity;
    public final ComposeView composeView;
    public final MatrimonyPackage matrimonyPackage;

    public PaymentStateDialogListener(
            MatrimonyPackageListingActivity activity,
            ComposeView composeView,
            MatrimonyPackage matrimonyPackage) {
        this.activity = activity;
        this.composeView = composeView;
        this.matrimonyPackage = matrimonyPackage;
    }

    @Override
    public final Object invoke(Object o) {
        PurchaseEvent event = (PurchaseEvent) o;
        int stability = MatrimonyPackageListingActivity.STABILITY;
        MatrimonyPackageListingActivity activity = this.activity;
        activity.getClass();
        PurchaseEvent.DismissPurchaseEvent dismissEvent = PurchaseEvent.DismissPurchaseEvent.INSTANCE;
        View view = this.composeView;
        // Comparison is by reference to the INSTANCE singletons, so an equal but different event
        // object would match neither branch.
        if (event == dismissEvent) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            // A view without a parent, for example one already removed by an earlier event, is
            // left alone instead of being removed again.
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
        } else if (event == PurchaseEvent.BuyPackageEvent.INSTANCE) {
            // The previous screen is recorded before proceedWithPackage runs, and the view is
            // detached only once that call has returned.
            activity.previousScreen = "no_payment_screen";
            activity.proceedWithPackage(matrimonyPackage);
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
        }
        return null;
    }
}
