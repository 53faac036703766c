/*
 * Declares the one call that supplies dependencies to a GalleryActivity.
 */
package app.gallery;

import lokal.feature.matrimony.ui.activity.gallery.GalleryActivity;

public interface GalleryActivityInjector {
    void injectGalleryActivity(GalleryActivity galleryActivity);
}
