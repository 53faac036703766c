/*
 * Base for the filters activity. The listener added in its constructor triggers inject when a
 * context becomes available.
 */
package app.matrimony.ui;

import base.BaseActivity;
import lokal.feature.matrimony.ui.activity.ZalteTorActivity;

public abstract class FiltersBaseActivity extends BaseActivity {
    public boolean filtersInjected = false;

    public FiltersBaseActivity() {
        addOnContextAvailableListener(new FiltersInjector(this));
    }

    @Override
    public final void inject() {
        // The flag makes later calls no-ops, so the filters injector receives this activity only
        // once.
        if (!this.filtersInjected) {
            this.filtersInjected = true;
            ((ZalteTorInjector) generatedComponent()).inject((ZalteTorActivity) this);
        }
    }
}
