/*
 * Builds the folder list for an image and video picker from the external MediaStore files table.
 * getMediaFolders first adds an aggregate "All media files" row. It then reads the bucket names of
 * all image and video rows. For each new name it calls queryBucketMedia to count that bucket and
 * getMediaUri to turn the bucket's highest-_ID row into a thumbnail Uri. getMediaIds and
 * queryThumbnails form a second path, in which string ids from a media cursor become the arguments
 * of a thumbnail query.
 */
package lokal.libraries.common.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.HashSet;

import androidx.loader.content.CursorLoader;

public final class MediaQueryUtils {
    private static final String TAG = "debug_app : " + MediaQueryUtils.class.getSimpleName();
    public static final int INITIAL_VALUE = 0;
    /**
     * This is both the label of the aggregate row and a sentinel: queryBucketMedia drops the
     * bucket filter when it receives this exact name.
     */
    private static final String LOCALE_FOLDER_NAME = "All media files";

    public static MatrixCursor getMediaFolders(final Context context) {

        // Each row holds the bucket name, a content Uri of the bucket's highest-_ID item (or
        // null), and the item count.
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{"folder name", "folder thumb", "num of items"});

        int bucket_count = INITIAL_VALUE;
        Uri bucket_uri = null;

        Cursor bucketCursor = queryBucketMedia(context, LOCALE_FOLDER_NAME);
        // queryBucketMedia sorts by _ID ascending, so moveToLast lands on the highest id. For ids
        // 5, 9 and 12 the count is 3 and the Uri ends in 12. An empty result still adds the row,
        // with a null Uri and a count of 0.
        if (bucketCursor != null && bucketCursor.moveToLast()) {
            bucket_count = bucketCursor.getCount();
            bucket_uri = getMediaUri(bucketCursor);
        }
        if (bucketCursor != null) {
            bucketCursor.close();
        }
        matrixCursor.addRow(new Object[]{LOCALE_FOLDER_NAME, bucket_uri, bucket_count});

        String selectionArgs[] = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE), String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};

        // Before API 29 the DISTINCT is put into the projection. From Q on the plain column is
        // requested, and the HashSet below removes duplicates in both cases.
        String[] projections = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                new String[]{MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME} :
                new String[]{"DISTINCT " + MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME};

        // Sorting by _ID descending lists folders in the order of their highest _ID, so the folder
        // holding the highest id comes right after the aggregate row.
        Cursor cursor = new CursorLoader(context, MediaStore.Files.getContentUri("external"), projections, MediaStore.Files.FileColumns.MEDIA_TYPE + " = ? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + " = ? ", selectionArgs, MediaStore.Files.FileColumns._ID + " DESC").loadInBackground();

        if (cursor == null) {
            return matrixCursor;
        }

        HashSet<String> hashSet = new HashSet<String>();

        if (cursor.moveToFirst()) {
            do {
                String bucket = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME));

                // Empty names, names already seen and the AppMedia/Compressed_files bucket are
                // skipped. A continue inside do-while still evaluates moveToNext, so the loop
                // advances.
                if (TextUtils.isEmpty(bucket) || hashSet.contains(bucket) || bucket.equals("AppMedia/Compressed_files")) {
                    continue;
                }

                hashSet.add(bucket);

                // These are reset for each folder, so an empty query yields null and 0 rather than
                // the previous folder's values.
                bucket_uri = null;
                bucket_count = INITIAL_VALUE;
                Cursor mediaCursor = queryBucketMedia(context, bucket);
                if (mediaCursor != null && mediaCursor.moveToLast()) {
                    bucket_count = mediaCursor.getCount();
                    bucket_uri = getMediaUri(mediaCursor);

                    mediaCursor.close();
                }
                matrixCursor.addRow(new Object[]{bucket, bucket_uri, bucket_count});

            } while (cursor.moveToNext());
        }
        cursor.close();
        return matrixCursor;
    }

    /**
     * Reads the _ID of every row into strings that queryThumbnails can take as selectionArgs. More
     * than 999 rows gives null, and an empty cursor gives an empty array. The cursor is left after
     * its last row.
     */
    public static String[] getMediaIds(Cursor mediaCursor) {
        if (mediaCursor.getCount() > 999)
            return null;

        String[] ids = new String[mediaCursor.getCount()];
        if (mediaCursor.moveToFirst()) {
            int i = 0;
            do {
                ids[i++] = String.valueOf(mediaCursor.getLong(mediaCursor.getColumnIndex(MediaStore.Files.FileColumns._ID)));
            } while (mediaCursor.moveToNext());
        }
        return ids;
    }

    /**
     * Given LOCALE_FOLDER_NAME, this returns every image and video. Otherwise it returns only
     * those whose BUCKET_DISPLAY_NAME matches, with the name bound once per media type. Results
     * are sorted by _ID ascending, which callers rely on for moveToLast.
     */
    public static Cursor queryBucketMedia(Context context, String bucket_display_name) {
        String[] projection = new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DATE_ADDED, MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME};

        String selection;
        String[] selectionArgs;
        if (LOCALE_FOLDER_NAME.equals(bucket_display_name)) {
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + " = ? " + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + " = ? ";
            selectionArgs = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE), String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
        } else {
            selection = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + " = ? " + " AND " + MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME + " = ? " + " ) OR " + " ( " + MediaStore.Files.FileColumns.MEDIA_TYPE + " = ? " + " AND " + MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME + " = ? " + " )";
            selectionArgs = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE), bucket_display_name, String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO), bucket_display_name};
        }

        return new CursorLoader(context, MediaStore.Files.getContentUri("external"), projection, selection, selectionArgs, MediaStore.Files.FileColumns._ID).loadInBackground();
    }

    /**
     * The cursor must sit on a row that has _ID and MEDIA_TYPE, or getColumnIndexOrThrow throws.
     * MEDIA_TYPE is compared as text, and any type other than image or video gives null.
     */
    public static Uri getMediaUri(Cursor cursor) {
        Uri contentUri = null;
        long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
        String type = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE));

        if (type.equals(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO))) {
            contentUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
        }else if (type.equals(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE))) {
            contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        }
        return contentUri;
    }

    /**
     * "images" queries image thumbnails keyed on IMAGE_ID and "videos" queries video thumbnails
     * keyed on VIDEO_ID. Any other value returns null without a query.
     */
    public static Cursor queryThumbnails(String accessedData, ContentResolver contentResolver, String[] selectionArgs) {
        String projectionId = accessedData.equals("images") ? MediaStore.Images.Thumbnails.IMAGE_ID : MediaStore.Video.Thumbnails.VIDEO_ID;
        Uri tableContent = null;
        String[] thumbnailProjections = null;
        String selectionArgs1 = null;
        StringBuilder stringBuilder = new StringBuilder();

        // One "key=?" term is added per argument, joined with OR, so three ids give "key=? OR
        // key=? OR key=?". A null argument array leaves the selection null, which matches every
        // thumbnail.
        if(selectionArgs != null) {
            int j = selectionArgs.length;
            for (int i = 0; i < j; i++) {
                if (i == j - 1) {
                    stringBuilder.append(projectionId + "=?");
                    break;
                }
                stringBuilder.append(projectionId + "=? OR ");
            }
            selectionArgs1 = stringBuilder.toString();
        }

        if (accessedData.equals("images")) {
            thumbnailProjections = new String[]{MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
            tableContent = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
        } else if (accessedData.equals("videos")) {
            thumbnailProjections = new String[]{MediaStore.Video.Thumbnails._ID, MediaStore.Video.Thumbnails.VIDEO_ID, MediaStore.Video.Thumbnails.DATA};
            tableContent = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
        }

        if (tableContent != null) {
            return contentResolver.query(tableContent, thumbnailProjections, selectionArgs1, selectionArgs, projectionId);
        }
        return null;
    }
}
