/*
 * Takes a purchase list and logs its size, or the text "null". It then passes the list to the
 * activity's billing view model only if the list is non-empty. Every path returns null.
 */
package app.matrimony.ui;

import java.util.List;

import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld;

/**
 * Logs the purchases and passes non-empty ones to the billing view model.
 */
public final class PackagePurchasesHandler implements kotlin.jvm.functions.Function1<java.util.List<Object>, kotlin.Unit> {
    public final MatrimonyPackageListingActivityOld activity;

    public PackagePurchasesHandler(MatrimonyPackageListingActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public kotlin.Unit invoke(java.util.List<Object> data) {
        List purchases = (List) data;
        int length = MatrimonyPackageListingActivityOld.DEFAULT_INT;
        // A null list is logged as the text "null" instead of a count, so building the log
        // arguments never calls size on null.
        Object[] objArr = {purchases != null ? Integer.valueOf(purchases.size()) : "null"};
        logging.Logger.INSTANCE.log("purchases : %s", objArr);
        if (purchases != null && !purchases.isEmpty()) {
            activity.billingViewModel.acknowledgeAndConsumePurchase(purchases);
            return kotlin.Unit.INSTANCE;
        }
        return kotlin.Unit.INSTANCE;
    }
}
