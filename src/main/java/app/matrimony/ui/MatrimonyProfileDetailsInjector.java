/*
 * One-method component contract: the caller passes the activity instance to inject, and nothing is
 * returned.
 */
package app.matrimony.ui;

import lokal.feature.matrimony.ui.activity.MatrimonyProfileDetailsActivity;

/**
 * Injects members into {@link MatrimonyProfileDetailsActivity}.
 */
public interface MatrimonyProfileDetailsInjector {

    void inject(MatrimonyProfileDetailsActivity activity);
}
