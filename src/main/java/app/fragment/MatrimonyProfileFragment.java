/*
 * Times how long the form is shown, using a DelayedCounter created in onCreate. The counter is
 * stopped in onPause, started in onResume and restarted from zero by submitForm. getProgressText
 * reads the count and resets it. Every method here dereferences timer, so none may run before
 * onCreate.
 */
package app.fragment;

import android.os.Bundle;

import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormData;
import lokal.libraries.common.utils.DelayedCounter;

/**
 * Base form fragment that counts the time the form is shown while resumed.
 */
public abstract class MatrimonyProfileFragment extends HiltFragment implements ProfileFormFragment {
    public DelayedCounter timer;

    /**
     * Returns a tenth of the counted ticks, rounded, and resets the counter.
     */
    @Override
    public final String getProgressText() {
        // Example: 47 ticks gives 4.7, which rounds to 5; 44 ticks gives 4.4, which rounds to 4; 0
        // ticks gives "0".
        final int seconds = Math.round(0.1f * timer.elapsedTicks);
        timer.running = false;
        timer.elapsedTicks = 0L;
        return String.valueOf(seconds);
    }

    @Override
    public void submitForm(MatrimonyFormData matrimonyFormData, boolean isDraft) {
        timer.elapsedTicks = 0L;
        if (!timer.running) {
            timer.running = true;
            timer.scheduleTick();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timer = new DelayedCounter();
    }

    @Override
    public final void onPause() {
        super.onPause();
        timer.running = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Skips scheduleTick when the counter is already running, so resuming does not start a
        // second tick chain.
        if (!timer.running) {
            timer.running = true;
            timer.scheduleTick();
        }
    }
}
