/*
 * Main-thread callbacks that hand a loaded gallery Image back to its adapter, one per number.
 * 9: a GalleryAdapter.ThumbnailLoader finished; the image is cached under the loader's cursor row
 * and that row's cell is redrawn, so loadThumbnail finds it in the cache.
 */
package callbacks;

import java.util.HashMap;

import gallery.ui.GalleryAdapter;
import lokal.libraries.common.models.gallery.Image;

public final class ImageRunnable implements Runnable {
    public final int id;
    public final Object owner;
    public final Image image;

    public ImageRunnable(int id, Object owner, Image image) {
        this.id = id;
        this.owner = owner;
        this.image = image;
    }

    @Override
    public void run() {
        switch (id) {
            case 9: {
                GalleryAdapter.ThumbnailLoader loader = (GalleryAdapter.ThumbnailLoader) owner;
                GalleryAdapter adapter = loader.adapter;
                if (adapter.imageCache == null) adapter.imageCache = new HashMap<Integer, Image>();
                adapter.imageCache.put(loader.position_v1, image);
                adapter.notifyItemChanged(adapter.reversePosition(loader.position_v1));
                return;
            }
            default:
                throw new IllegalArgumentException("unknown callback " + id);
        }
    }
}
