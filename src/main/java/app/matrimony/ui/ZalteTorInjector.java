/*
 * Component contract whose inject method takes the ZalteTorActivity instance and returns
 * nothing.
 */
package app.matrimony.ui;

import lokal.feature.matrimony.ui.activity.ZalteTorActivity;

/**
 * Injects members into {@link ZalteTorActivity}.
 */
public interface ZalteTorInjector {
    void inject(ZalteTorActivity activity);
}
