/*
 * Callback that receives the verification activity once it is ready.
 */
package app.matrimony.ui;

import lokal.feature.matrimony.ui.activity.MatrimonyVerificationActivity;

public interface VerificationActivityCallback {
    void onActivityReady(MatrimonyVerificationActivity activity);
}
