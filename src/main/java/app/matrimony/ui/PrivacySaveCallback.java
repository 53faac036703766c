/*
 * Handles the result of saving a privacy level on MatrimonySelectedPackageActivity. Every outcome
 * hides the progress overlay. Success also records level as initialTab and shows the save button
 * only while currentTab still differs. Error and failure show a short toast instead.
 */
package app.matrimony.ui;

import android.view.View;
import android.widget.Toast;

import callback.ApiCallback;
import lokal.feature.matrimony.ui.activity.MatrimonySelectedPackageActivity;

/**
 * Privacy level save callback.
 */
public final class PrivacySaveCallback implements ApiCallback {
    public final MatrimonySelectedPackageActivity activity;
    public final int level;

    public PrivacySaveCallback(MatrimonySelectedPackageActivity activity, int level) {
        this.activity = activity;
        this.level = level;
    }

    @Override
    public final void onSuccess(Object result) {
        String response = (String) result;
        MatrimonySelectedPackageActivity activity = this.activity;
        activity.binding.progressBar.setVisibility(View.GONE);
        // Saving level 2 while currentTab is 2 hides the button. If currentTab is
        // 3 by then, the button stays visible.
        int savedLevel = activity.initialTab = this.level;
        activity.binding.saveButton.setVisibility(
            activity.currentTab != savedLevel ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onError(String message) {
        MatrimonySelectedPackageActivity activity = this.activity;
        activity.binding.progressBar.setVisibility(View.GONE);
        // initialTab keeps its old value, so the button state is
        // not recomputed.
        Toast.makeText(activity, "Failed To update privacy level", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onFailure(String message) {
        MatrimonySelectedPackageActivity activity = this.activity;
        activity.binding.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, "Failed To update privacy level", Toast.LENGTH_SHORT).show();
    }
}
