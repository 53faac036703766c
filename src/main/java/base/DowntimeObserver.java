/*
 * Observes Envelope events for a BaseActivity and branches on their message string. None of the
 * three recognised messages, an unrecognised message or a null message changes any state or calls
 * the owner.
 */
package base;

import androidx.lifecycle.Observer;

import app.payload.Envelope;

public final class DowntimeObserver implements Observer<Envelope> {

    public final BaseActivity owner;

    public DowntimeObserver(BaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(final Envelope event) {
        final String message = event.getMessage();
        if (message != null) {
            if ("action_downtime_ended".equals(message)) {
                // Nothing to do for this event.
            } else if ("on_refresh".equals(message)) {
                // Nothing to do for this event.
            } else if ("on_load_success".equals(message)) {
                // Nothing to do for this event.
            }
        }
    }
}
