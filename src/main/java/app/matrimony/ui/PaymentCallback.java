/*
 * Handles the server's validation of a Razorpay payment. On success it stores 2 under
 * "razorpay_payment_status" and logs a validation event. If the activity still holds an order, it
 * also logs an in_app_purchase conversion event with that order's amount. Both failure paths only
 * log the failure. The result dialog appears only while the activity is alive: (-1, false) after a
 * failure and (3, true) after success.
 */
package app.matrimony.ui;

import android.os.Bundle;

import com.razorpay.PaymentData;

import app.analytics.AnalyticsEventLogger;
import callback.ApiCallback;
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld;
import lokal.libraries.common.api.datamodels.payment.RazorpayOrder;
import lokal.libraries.common.utils.PreferenceUtils;

/**
 * Handles the Razorpay payment validation response.
 */
public final class PaymentCallback implements ApiCallback {
    public final MatrimonyPackageListingActivityOld activity;
    public final PaymentData paymentData;

    public PaymentCallback(MatrimonyPackageListingActivityOld activity,
                           PaymentData paymentData) {
        this.activity = activity;
        this.paymentData = paymentData;
    }

    @Override
    public void onFailure(String errorMessage) {
        int length = MatrimonyPackageListingActivityOld.DEFAULT_INT;
        MatrimonyPackageListingActivityOld.trackEvent(activity, "payment_validation", "failure");
        // Checking isActivityAlive keeps a dialog from being shown on a screen that went away
        // while the request was running.
        if (activity.isActivityActive()) {
            activity.showPaymentStatusDialog(-1, false);
        }
    }

    @Override
    public void onError(String errorMessage) {
        int length = MatrimonyPackageListingActivityOld.DEFAULT_INT;
        MatrimonyPackageListingActivityOld.trackEvent(activity, "payment_validation", "failure");
        if (activity.isActivityActive()) {
            activity.showPaymentStatusDialog(-1, false);
        }
    }

    @Override
    public void onSuccess(Object data) {
        RazorpayOrder razorPayResponse = (RazorpayOrder) data;
        int length = MatrimonyPackageListingActivityOld.DEFAULT_INT;
        // The status is saved before the activity check, so it persists even when no dialog can be
        // shown.
        PreferenceUtils.putInt(activity.getApplicationContext(), 2, "razorpay_payment_status");
        MatrimonyPackageListingActivityOld.trackEvent(activity, "payment_validation", "success");
        Bundle eventBundle = new Bundle();
        eventBundle.putString("currency", "INR");
        eventBundle.putString("content_type", "product");
        // The content field holds the toString of the PaymentData captured at construction, not
        // the response string.
        eventBundle.putString("content", paymentData.toString());
        RazorpayOrder razorpayOrderModel = activity.razorpayOrder;
        // Without a stored order there is no amount, so the conversion event is skipped, while the
        // validation success is still tracked.
        if (razorpayOrderModel != null) {
            AnalyticsEventLogger.putAmount(razorpayOrderModel.getAmount(), eventBundle);
            // The same amount goes both through AnalyticsEventLogger.putAmount and directly under
            // "value".
            eventBundle.putInt("value", activity.razorpayOrder.getAmount());
            AnalyticsEventLogger.logEvent("in_app_purchase", "conversion", "buy_packages_screen", null, eventBundle);
        }
        if (activity.isActivityActive()) {
            activity.showPaymentStatusDialog(3, true);
        }
    }
}
