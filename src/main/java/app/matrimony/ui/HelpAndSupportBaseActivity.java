/*
 * Base for the help-and-support activity. The listener added in its constructor triggers inject
 * when a context becomes available.
 */
package app.matrimony.ui;

import base.BaseActivity;
import lokal.feature.matrimony.ui.activity.HelpAndSupportActivity;

public abstract class HelpAndSupportBaseActivity extends BaseActivity {
    public boolean helpInjected = false;

    public HelpAndSupportBaseActivity() {
        addOnContextAvailableListener(new HelpAndSupportContextListener(this));
    }

    @Override
    public final void inject() {
        // The flag makes later calls no-ops, so the injector's inject receives this activity only
        // once.
        if (!this.helpInjected) {
            this.helpInjected = true;
            ((HelpAndSupportInjector) generatedComponent()).inject((HelpAndSupportActivity) this);
        }
    }
}
