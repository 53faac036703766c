/*
 * One-method component contract: the caller hands the photo selection activity to inject, and
 * nothing is returned.
 */
package app.matrimony.ui;

import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity;

/**
 * Injects members into {@link MatrimonyProfilePhotoSelectionActivity}.
 */
public interface MatrimonyProfilePhotoSelectionInjector {

    void inject(MatrimonyProfilePhotoSelectionActivity activity);
}
