/*
 * The listener is registered in the constructor, so it is in place before any context callback can
 * fire.
 */
package app.matrimony.ui;

import base.BaseActivity;
import lokal.feature.matrimony.ui.activity.AdvertiserFeedbackWebViewActivity;

/**
 * Base for {@link AdvertiserFeedbackWebViewActivity} that injects it once, when its
 * context becomes available.
 */
public abstract class BaseActivity4 extends BaseActivity {

    public boolean injected = false;

    public BaseActivity4() {
        addOnContextAvailableListener(new AdvertiserFeedbackWebViewListener(this));
    }

    @Override
    public final void inject() {
        // The flag is set before the component call, so a repeated call returns early. Both casts
        // must hold, or ClassCastException is thrown.
        if (injected) return;
        injected = true;
        ((AdvertiserFeedbackWebViewInjector) generatedComponent())
                .inject((AdvertiserFeedbackWebViewActivity) this);
    }
}
