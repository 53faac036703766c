/*
 * One-method component contract for HelpAndSupportActivity, which inject receives.
 */
package app.matrimony.ui;

import lokal.feature.matrimony.ui.activity.HelpAndSupportActivity;

/**
 * Injects members into {@link HelpAndSupportActivity}.
 */
public interface HelpAndSupportInjector {

    void inject(HelpAndSupportActivity activity);
}
