/*
 * Keeps gallery-loading state in one process-wide instance: the load phase, a listener, the
 * media-folder cursor, an image list and per-bucket image counts. GalleryLoadTask sets the phase
 * and cursor and reads the listener, while the list and map are created lazily by their getters.
 */
package app.event;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import hf.GalleryListener;
import lokal.libraries.common.models.gallery.Image;
import lokal.libraries.common.utils.MediaFileUtils;

public final class GalleryCache
{
    public enum LoadState
    {
        NOT_STARTED, STARTED, FINISHED
    }

    public static final GalleryCache instance = new GalleryCache();

    /**
     * Starts at NOT_STARTED; GalleryLoadTask moves it to STARTED and then to FINISHED once the
     * cursor is set.
     */
    public LoadState state = LoadState.NOT_STARTED;
    public GalleryListener listener;
    public Cursor cursor;
    public ArrayList<Image> images;
    public HashMap<String, Integer> counts;

    public final ArrayList<Image> getImages()
    {
        if(this.images == null)
        {
            this.images = new ArrayList<Image>();
        }
        
        return this.images;
    }
    
    public final HashMap<String, Integer> getCounts()
    {
        if(this.counts == null)
        {
            this.counts = new HashMap<String, Integer>();
        }
        
        return this.counts;
    }

    /**
     * Moves the count for the image's bucket by one; a null or empty bucket name leaves the map
     * unchanged.
     */
    public final void updateCount(final Context context, final Image image, final boolean insert)
    {
        String bucket = MediaFileUtils.getImageBucketName(context, image);
    
        if(TextUtils.isEmpty(bucket)) return;

        HashMap<String, Integer> bucketCount = this.getCounts();
        
        if(insert)
        {
            if(this.counts.containsKey(bucket))
            {
                Integer value = this.counts.get(bucket);
                // A key present with a null value restarts at 1 instead of failing on unboxing.
                int count = value != null ? value + 1 : 1;
                this.counts.put(bucket, count);
            } else {
                this.counts.put(bucket, 1);
            }
        } else {
            if(bucketCount.containsKey(bucket))
            {
                Integer value = bucketCount.get(bucket);
                // Removal never stores zero: a count of 3 becomes 2, a count of 1 drops the key,
                // and an unknown bucket is ignored.
                if(value != null && value > 1)
                {
                    bucketCount.put(bucket, value - 1);
                } else {
                    bucketCount.remove(bucket);
                }
            }
        }
    
        this.counts = bucketCount;
    }
}
