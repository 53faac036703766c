package app.gallery;

import activity.ActivityComponentManager;

import lokal.feature.matrimony.ui.activity.gallery.GalleryActivity;

public final class CursorLoader implements ActivityComponentManager {
    public final GalleryActivity activity;

    public CursorLoader(GalleryActivity galleryActivity) {
        activity = galleryActivity;
    }
}
