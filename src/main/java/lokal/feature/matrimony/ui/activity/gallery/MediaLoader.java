/*
 * Runs off the main thread to query the device's media folders, store the cursor in the activity's
 * GalleryCache, and then, on the UI thread, hide the progress bar and redraw the folder list.
 */
package lokal.feature.matrimony.ui.activity.gallery;

import android.database.MatrixCursor;
import android.os.Looper;
import android.view.View;

import lokal.libraries.common.utils.MediaQueryUtils;

public final class MediaLoader implements Runnable {
    public final GalleryActivity activity;

    public MediaLoader(GalleryActivity gallery) {
        activity = gallery;
    }

    @Override
    public final void run() {

        Looper.prepare();

        GalleryActivity tg = activity;

        MatrixCursor cursor = MediaQueryUtils.getMediaFolders(tg);
        tg.selection.cursor = cursor;

        tg.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                GalleryActivity tg = activity;
                // Skipped once the user has opened a folder; the cached cursor is then used by the
                // next showDirectoryList.
                if (tg.browseMode == GalleryActivity.BrowseMode.DIRECTORY) {
                    tg.binding.progressBar.setVisibility(View.GONE);
                    tg.showDirectoryList();
                }
            }
        });
    }
}
