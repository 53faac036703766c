/*
 * Runs one of three UI actions, chosen by kind, against a stored target object. Each kind fixes
 * the type that target and the argument must have, and a mismatch throws ClassCastException. Kind
 * 0 returns Unit, and the other kinds return null.
 */
package app.request.handlers;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity;
import lokal.feature.matrimony.ui.activity.MatrimonySelfProfileDetailActivity;

import matrimony.api.PaymentService;
import matrimony.csat.CsatPopupFragment;

import navigation.NavigationHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import payment.VideoDialogEvent;

import navigation.ProfileNavigator;

public final class ActionHandler implements Function1 {
    public final Object target;

    public final int kind;

    public ActionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // target must be a String here: the image's content description, set before its role.
                SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) obj, (String) this.target);
                ImageSemantics.setImageRole((SemanticsPropertyReceiver) obj);
                return Unit.INSTANCE;
            case 1:
                MatrimonyPackageListingActivity matrimonyPackageListingActivity = (MatrimonyPackageListingActivity) this.target;
                VideoDialogEvent videoDialogEvent = (VideoDialogEvent) obj;
                int i = MatrimonyPackageListingActivity.STABILITY;
                // getClass() on the target throws NullPointerException early if target is null.
                matrimonyPackageListingActivity.getClass();
                // Only the DismissVideoEvent singleton is acted on; any other event returns null
                // with no effect. The flag is cleared before navigating away and finishing the
                // activity.
                if (videoDialogEvent == VideoDialogEvent.DismissVideoEvent.INSTANCE) {
                    matrimonyPackageListingActivity.focusedPackageShown = Boolean.FALSE;
                    ProfileNavigator.navigate(matrimonyPackageListingActivity);
                    matrimonyPackageListingActivity.finish();
                }
                return null;
            default:
                MatrimonySelfProfileDetailActivity matrimonySelfProfileDetailActivity = (MatrimonySelfProfileDetailActivity) this.target;
                int intValue = ((Integer) obj).intValue();
                int i2 = MatrimonySelfProfileDetailActivity.DEFAULT_VALUE;
                matrimonySelfProfileDetailActivity.getClass();
                // The codes handled are 0 (show the CSAT popup), 1 (start the splash action and
                // finish the task's activities), and 2 (show the delete sheet). Any other value
                // does nothing.
                if (intValue != 0) {
                    if (intValue != 1) {
                        if (intValue == 2) {
                            matrimonySelfProfileDetailActivity.showDeleteProfileSheet();
                        }
                    } else {
                        NavigationHelper.startActionActivity(matrimonySelfProfileDetailActivity, "get.lokal.paschimmaharashtramatrimony.splash.action.VIEW");
                        // finishAffinity runs after the new activity is started, so the current
                        // task's activities are closed behind it.
                        matrimonySelfProfileDetailActivity.finishAffinity();
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("classified_uri", PaymentService.CSAT_URL);
                    bundle.putBoolean("from_activity", true);
                    bundle.putString("source", "matrimony_profile_detail_screen");
                    bundle.putInt("source_bottom_sheet", 70);
                    // The fragment is looked up by the same tag it is shown with. A new popup is
                    // shown only when none exists or the existing one is not visible, which stops
                    // a second copy from appearing over a visible one.
                    Fragment fragment = matrimonySelfProfileDetailActivity.getSupportFragmentManager().findFragmentByTag("CsatFragment");
                    if (fragment == null || !fragment.isVisible()) {
                        CsatPopupFragment csatPopupFragment = new CsatPopupFragment(matrimonySelfProfileDetailActivity);
                        csatPopupFragment.setArguments(bundle);
                        csatPopupFragment.show(matrimonySelfProfileDetailActivity.getSupportFragmentManager(), "CsatFragment");
                    }
                }
                return null;
        }
    }
}
