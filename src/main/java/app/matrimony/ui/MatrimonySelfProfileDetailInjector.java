/*
 * One-method component contract: the self profile detail activity is handed to inject, which
 * returns nothing.
 */
package app.matrimony.ui;

import lokal.feature.matrimony.ui.activity.MatrimonySelfProfileDetailActivity;

/**
 * Injects members into {@link MatrimonySelfProfileDetailActivity}.
 */
public interface MatrimonySelfProfileDetailInjector {

    void inject(MatrimonySelfProfileDetailActivity activity);
}
