package app.gallery;

public final class GalleryInitRunnable implements Runnable {
    public final CursorLoader holder;

    public GalleryInitRunnable(CursorLoader cursorLoader) {
        holder = cursorLoader;
    }

    @Override
    public final void run() {
        holder.activity.binding.progressBar.setVisibility(8);
        holder.activity.cursor = holder.activity.selection.cursor;
        holder.activity.showDirectoryList();
    }
}
