/*
 * Function1 callback for purchase events, tied to one ComposeView and one MatrimonyPackage. A
 * dismiss event just detaches the view. A buy event records the previous screen, proceeds with the
 * captured package and then detaches the view. Any other event changes nothing, and every call
 * returns null.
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
 * Payment state listener callback.
 */
public final class PaymentStateListener implements Function1 {
    public final MatrimonyPackageListingActivity activity;
    public final ComposeView composeView;
    public final MatrimonyPackage matrimonyPackage;

    public PaymentStateListener(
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
        // Events are matched by identity against the singleton INSTANCE objects, so only those
        // exact objects trigger a branch.
        if (event == dismissEvent) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            // getParent is null when the view is not attached, so a repeated dismiss or buy after
            // removal does not touch any parent.
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
        } else if (event == PurchaseEvent.BuyPackageEvent.INSTANCE) {
            // previousScreen already holds no_payment_screen when proceedWithPackage runs. The
            // view is detached only after that call returns.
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
