/*
 * One-method component contract: the selected package activity is passed to inject, which returns
 * nothing.
 */
package app.matrimony.ui;

import lokal.feature.matrimony.ui.activity.MatrimonySelectedPackageActivity;

/**
 * Injects members into {@link MatrimonySelectedPackageActivity}.
 */
public interface MatrimonySelectedPackageInjector {

    void inject(MatrimonySelectedPackageActivity activity);
}
