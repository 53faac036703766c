/*
 * BaseActivity4.inject casts its generated component to this type and calls inject once with
 * itself.
 */
package app.matrimony.ui;

import lokal.feature.matrimony.ui.activity.AdvertiserFeedbackWebViewActivity;

/**
 * Injects members into {@link AdvertiserFeedbackWebViewActivity}.
 */
public interface AdvertiserFeedbackWebViewInjector {

    void inject(AdvertiserFeedbackWebViewActivity activity);
}
