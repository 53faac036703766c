/*
 * Turns a content, file or document Uri into a filesystem path. getFilePath recognises the
 * external-storage, downloads and media document providers by authority and decodes their document
 * ids. It then either builds the path directly or looks it up with getDataColumn, which reads the
 * _data column of the first matching row. Every case it cannot resolve returns null.
 */
package lokal.libraries.common.utils;

import android.content.ContentUris;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class FilePathUtils {

    public static String getDataColumn(ContextWrapper context, Uri uri, String selection,
            String[] selectionArgs) {
        String str;
        Cursor cursor = null;
        String column = MediaStore.Files.FileColumns.DATA;
        String[] projection = {column};
        // Any failure in the query is recorded to Crashlytics and turned into null. The finally
        // block closes the cursor on every path, including the early return.
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            str = cursor.getString(cursor.getColumnIndexOrThrow(column));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return str;
    }

    public static String getFilePath(ContextWrapper context, Uri uri) {
        Uri contentUri = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Document ids take the form "volume:path", so "primary:DCIM/a.jpg" becomes the
                // external storage directory plus "/DCIM/a.jpg". Other volumes fall through to
                // null.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(Environment.getExternalStorageDirectory());
                    sb.append("/");
                    sb.append(split[1]);
                    return sb.toString();
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                String documentId = DocumentsContract.getDocumentId(uri);
                if (TextUtils.isEmpty(documentId)) {
                    return null;
                }
                // A "raw:" id already holds a path, which is returned without its prefix. A
                // numeric id is appended to the public downloads Uri and looked up. Any other id
                // fails parseLong and ends in null.
                if (documentId.startsWith("raw:")) {
                    return documentId.replaceFirst("raw:", "");
                }
                try {
                    return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId)), null, null);
                } catch (NumberFormatException e) {
                    uri.toString();
                    e.getMessage();
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String document_id = DocumentsContract.getDocumentId(uri);
                // For an id such as "image:42", the prefix picks the images, video or audio table
                // and "42" is bound to "_id=?".
                String[] split2 = document_id.split(":");
                String str2 = split2[0];
                if ("image".equals(str2)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(str2)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(str2)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split2[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // For the photos content authority, the last path segment is returned as it is. Other
            // content Uris are queried for their own _data column.
            return "com.google.android.apps.photos.content".equals(uri.getAuthority()) ? uri.getLastPathSegment() : getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }
}
