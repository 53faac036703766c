/*
 * Implements GalleryListener and holds the gallery activity, which GalleryInitRunnable reaches
 * through this object's activity field.
 */
package app.gallery;

import hf.GalleryListener;

import lokal.feature.matrimony.ui.activity.gallery.GalleryActivity;

public final class CursorLoader implements GalleryListener {
    public final GalleryActivity activity;

    public CursorLoader(GalleryActivity galleryActivity) {
        activity = galleryActivity;
    }
}
