/*
 * A single LiveData observer class serves three targets, chosen by kind at construction. Kind 0
 * opens the Play purchase flow of MatrimonyPackageListingActivity through its billing holder. Kind 1
 * turns Envelope messages on MatrimonyPackageListingActivityOld into buy, back, query, dialer,
 * home and WhatsApp actions. Any other kind treats target as a ConnectivityHolder receiving
 * ConnectivityState values. Target must match kind, or the casts in onChanged throw
 * ClassCastException.
 */
package app.matrimony.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import app.analytics.params.AnalyticsEventBuilder;
import com.android.billingclient.api.BillingFlowParams;
import app.deletion.ui.ProfileRelationFragmentHost;
import app.helpers2.FeatureFlags;
import app.log.ActionUtils;
import app.payload.Envelope;
import binding.PackageListingBinding;
import login.ConnectivityHolder;
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile;
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity;
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld;
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage;
import lokal.libraries.common.utils.ConnectionState;
import navigation.NavigationHelper;

/**
 * LiveData observer dispatcher.
 */
public final class ObserverDispatcher implements Observer {
    /**
     * kind picks the branch in onChanged. Values other than 0 and 1 reach the connectivity code
     * after the switch.
     */
    public final int kind;
    /**
     * target is the screen or holder that emitted values are applied to, cast per kind.
     */
    public final Object target;

    public ObserverDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override public final void onChanged(Object t) {
        switch (kind) {
            case 0:
                MatrimonyPackageListingActivity activity = (MatrimonyPackageListingActivity) target;
                BillingFlowParams packageListData = (BillingFlowParams) t;
                // Non-null billing flow params first set isPackageBusy, then open the Play
                // purchase sheet on the activity. A null emission changes no state.
                if (packageListData != null) {
                    activity.setPackageBusy(true);
                    activity.statusViewModel.getBillingClient().launchBillingFlow(activity, packageListData);
                } else {
                    int stability = MatrimonyPackageListingActivity.STABILITY;
                    activity.getClass();
                }
                // Returning here keeps the connectivity code after the switch from running for
                // kind 0.
                return;
            case 1:
                MatrimonyPackageListingActivityOld oldActivity = (MatrimonyPackageListingActivityOld) target;
                Envelope envelope = (Envelope) t;
                int oldStability = MatrimonyPackageListingActivityOld.STABILITY;
                oldActivity.getClass();
                // Null envelopes, null messages and unknown message strings are ignored. data is
                // only type-checked and never passed on.
                if (envelope != null) {
                    String message = envelope.getMessage();
                    if (message != null) {
                        Object data = envelope.getData();
                        switch (message) {
                            case "action_buy_matrimony_package":
                                // Buying only reacts to a MatrimonyPackage payload. The flag is
                                // true when packageBinding exists and its content root is visible
                                // (0 is View.VISIBLE). It is false otherwise, including while
                                // packageBinding is still null before the stub inflates.
                                if (data instanceof MatrimonyPackage) {
                                    PackageListingBinding binding = oldActivity.packageBinding;
                                    if (binding != null && binding.contentBinding.root.getVisibility() == 0) {
                                        oldActivity.onBuyPackageClicked(true);
                                    } else {
                                        oldActivity.onBuyPackageClicked(false);
                                    }
                                }
                                break;
                            case "action_go_back":
                                // The help section is marked used before the back press is
                                // forwarded.
                                oldActivity.packageViewModel.setHelpSectionUsed(true);
                                oldActivity.onBackPressed();
                                break;
                            case "action_open_payment_queries_from_dialog":
                                // Analytics merge the self-profile bundle when a profile exists
                                // and null otherwise, tag the button as query, and log
                                // tap_dialog_button before any navigation.
                                AnalyticsEventBuilder queryAnalyticsBuilder = new AnalyticsEventBuilder();
                                MatrimonySelfProfile selfProfile = oldActivity.selfProfile;
                                queryAnalyticsBuilder.merge(selfProfile != null ? ActionUtils.buildBundle(oldActivity, selfProfile) : null);
                                queryAnalyticsBuilder.setButtonType("query");
                                oldActivity.getTrackedScreenInfo().logEvent(queryAnalyticsBuilder.bundle, "tap_dialog_button");
                                // The relation fragment is only added when a self profile exists
                                // and no fragment with that class-name tag is already present, so
                                // repeated messages do not stack copies.
                                if (oldActivity.selfProfile != null) {
                                    oldActivity.packageViewModel.setQueryOpenSource("tap_back");
                                    FragmentManager fragmentManager = oldActivity.getSupportFragmentManager();
                                    if (fragmentManager.findFragmentByTag(ProfileRelationFragmentHost.class.getSimpleName()) == null) {
                                        Bundle argBundle = new Bundle();
                                        argBundle.putParcelable("matrimony_profile_extra", oldActivity.selfProfile);
                                        Fragment fragment = new ProfileRelationFragmentHost();
                                        fragment.setArguments(argBundle);
                                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                                        // Container id 0 adds the fragment without placing its
                                        // view in a layout. commitAllowingStateLoss lets the
                                        // commit go through after state is saved, but then the
                                        // change can be lost if the activity is recreated.
                                        transaction.add(0, fragment, ProfileRelationFragmentHost.class.getSimpleName());
                                        transaction.commitAllowingStateLoss();
                                    }
                                }
                                break;
                            case "action_payment_success_with_validation_failed":
                                // The number comes from the default shared preferences key
                                // contact_us_number, with an empty string when the key is missing.
                                // A null preferences object or a null value also ends up as an
                                // empty string for the dialer.
                                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(oldActivity);
                                String contactNumber = null;
                                if (preferences != null) {
                                    contactNumber = preferences.getString("contact_us_number", "");
                                }
                                NavigationHelper.openContactUs(oldActivity, contactNumber != null ? contactNumber : "");
                                break;
                            case "action_open_matrimony_home_clear_top":
                                // Home is only opened for a MatrimonyPackage payload, and this
                                // activity finishes right after starting it.
                                if (data instanceof MatrimonyPackage) {
                                    NavigationHelper.openHome(oldActivity);
                                    oldActivity.finish();
                                }
                                break;
                            case "action_open_whatsapp_help_from_dialog":
                                // Same analytics shape as the query case but with button type
                                // contact_us. The help section is then marked used, and WhatsApp
                                // opens with the number from FeatureFlags.getPaymentHelpNumber.
                                AnalyticsEventBuilder whatsappAnalyticsBuilder = new AnalyticsEventBuilder();
                                MatrimonySelfProfile selfProfile3 = oldActivity.selfProfile;
                                whatsappAnalyticsBuilder.merge(selfProfile3 != null ? ActionUtils.buildBundle(oldActivity, selfProfile3) : null);
                                whatsappAnalyticsBuilder.setButtonType("contact_us");
                                oldActivity.getTrackedScreenInfo().logEvent(whatsappAnalyticsBuilder.bundle, "tap_dialog_button");
                                oldActivity.packageViewModel.setHelpSectionUsed(true);
                                NavigationHelper.openHelp(oldActivity, FeatureFlags.getPaymentHelpNumber(oldActivity));
                                break;
                        }
                    }
                }
                return;
        }
        // Reached only for kinds other than 0 and 1. A null state or IDEAL skips the comparison
        // with CONNECTED.
        ConnectivityHolder holder = (ConnectivityHolder) target;
        ConnectionState state = (ConnectionState) t;
        int holderStability = ConnectivityHolder.STABILITY;
        holder.getClass();
        if (state != null && !state.equals(ConnectionState.IDEAL)) {
            state.equals(ConnectionState.CONNECTED);
        }
    }
}
