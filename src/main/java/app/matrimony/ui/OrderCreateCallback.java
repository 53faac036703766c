/*
 * Handles the response to creating a Razorpay order on the package listing screen. Both failure
 * paths log an "order_create" failure and set payment status 10003. Success logs "success", sets
 * status 10002, then opens the Razorpay checkout with the returned order.
 */
package app.matrimony.ui;

import java.util.Objects;

import callback.ApiCallback;
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld;
import lokal.libraries.common.api.datamodels.payment.RazorpayOrder;

/**
 * Handles the Razorpay order creation response.
 */
public final class OrderCreateCallback implements ApiCallback {
    public final MatrimonyPackageListingActivityOld activity;

    public OrderCreateCallback(MatrimonyPackageListingActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String errorMessage) {
        int length = MatrimonyPackageListingActivityOld.DEFAULT_INT;
        MatrimonyPackageListingActivityOld.trackEvent(activity, "order_create", "failure");
        activity.updatePaymentStatus(10003);
    }

    @Override
    public void onError(String errorMessage) {
        int length = MatrimonyPackageListingActivityOld.DEFAULT_INT;
        MatrimonyPackageListingActivityOld.trackEvent(activity, "order_create", "failure");
        activity.updatePaymentStatus(10003);
    }

    @Override
    public void onSuccess(Object data) {
        // The response is cast without a check, so onSuccess expects it to be a RazorpayOrder.
        RazorpayOrder razorpayOrderModel = (RazorpayOrder) data;
        int length = MatrimonyPackageListingActivityOld.DEFAULT_INT;
        Objects.toString(razorpayOrderModel);
        MatrimonyPackageListingActivityOld.trackEvent(activity, "order_create", "success");
        // Status 10002 is set before the checkout is opened, matching the event-then-status order
        // of the failure paths.
        activity.updatePaymentStatus(10002);
        activity.openRazorpayCheckout(razorpayOrderModel);
    }
}
