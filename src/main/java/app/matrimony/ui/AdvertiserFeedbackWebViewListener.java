/*
 * Forwards every context-available callback to its host's inject method.
 */
package app.matrimony.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * {@link ContextAvailableListener} registered by {@link BaseActivity4}; triggers injection
 * as soon as the activity context becomes available.
 */
public final class AdvertiserFeedbackWebViewListener implements OnContextAvailableListener {
    public final BaseActivity4 host;

    public AdvertiserFeedbackWebViewListener(BaseActivity4 host) {
        this.host = host;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // The context argument is not used. Repeated callbacks rely on the injected flag in
        // BaseActivity4.inject to run injection only once.
        host.inject();
    }
}
