/*
 * Hides the gallery's progress bar, copies the selection's cursor into the activity, then shows
 * the directory list, reaching the activity through CursorLoader.
 */
package app.gallery;

import android.view.View;

public final class GalleryInitRunnable implements Runnable {
    public final CursorLoader holder;

    public GalleryInitRunnable(CursorLoader cursorLoader) {
        holder = cursorLoader;
    }

    @Override
    public final void run() {
        holder.activity.binding.progressBar.setVisibility(View.GONE);
        holder.activity.cursor = holder.activity.selection.cursor;
        holder.activity.showDirectoryList();
    }
}
