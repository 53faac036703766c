/*
 * One-method component contract: the caller passes the full-screen image activity to inject, and
 * nothing is returned.
 */
package app.matrimony.ui;

import lokal.feature.matrimony.ui.activity.MatrimonyFullScreenImageActivity;

/**
 * Injects members into {@link MatrimonyFullScreenImageActivity}.
 */
public interface MatrimonyFullScreenImageInjector {

    void inject(MatrimonyFullScreenImageActivity activity);
}
