/*
 * Counts down an offer, refreshing the timer text about once a second and hiding it when time runs
 * out. The activity serves only as the context for formatting the remaining time.
 */
package app.matrimony.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.helpers2.CampaignOfferHelper;
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld;

/**
 * Shows the remaining offer time every second and hides it when the time is up.
 */
public final class PackageCountdownTimer extends CountDownTimer {
    public final MatrimonyPackageListingActivityOld activity;
    public final TextView timerView;

    public PackageCountdownTimer(MatrimonyPackageListingActivityOld activity,
                                 long millisInFuture,
                                 AppCompatTextView timerView) {
        // With a 1000 ms interval, a timer created with 5000 ms ticks roughly five times, at about
        // 5000, 4000, 3000, 2000 and 1000 ms left.
        super(millisInFuture, 1000L);
        this.activity = activity;
        this.timerView = timerView;
    }

    @Override
    public void onFinish() {
        // INVISIBLE, so the view keeps its layout space after the timer ends.
        timerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        String timeText = CampaignOfferHelper.formatRemainingTime(activity, millisUntilFinished);
        timerView.setText(timeText);
    }
}
