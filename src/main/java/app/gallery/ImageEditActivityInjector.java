/*
 * Declares the one call that supplies dependencies to an ImageEditActivity.
 */
package app.gallery;

import lokal.feature.matrimony.ui.activity.gallery.ImageEditActivity;

public interface ImageEditActivityInjector {
    void injectImageEditActivity(ImageEditActivity imageEditActivity);
}
