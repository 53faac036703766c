/*
 * Finds the stored thumbnail of one image or video ("images" / "videos"), asking the media store
 * to make it first, for the gallery grid on devices before Android Q.
 */
package lokal.libraries.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import lokal.libraries.common.models.gallery.Image;

public final class MediaMetadataReader {
    public final Context context;

    public MediaMetadataReader(Context context) {
        this.context = context;
    }

    /**
     * Gives an Image of mediaData whose thumbnail is the stored thumbnail file, or mediaData itself
     * when the store has none.
     */
    public Image read(long id, ContentResolver cr, String mediaType, String mediaData) {
        if ("videos".equals(mediaType)) {
            MediaStore.Video.Thumbnails.getThumbnail(cr, id, MediaStore.Video.Thumbnails.MINI_KIND, null);
        } else {
            MediaStore.Images.Thumbnails.getThumbnail(cr, id, MediaStore.Images.Thumbnails.MINI_KIND, null);
        }
        String thumb = null;
        Cursor cursor = MediaQueryUtils.queryThumbnails(mediaType, cr, new String[]{String.valueOf(id)});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                thumb = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA));
            }
            cursor.close();
        }
        return new Image(mediaData, thumb != null ? thumb : mediaData);
    }
}
