/*
 * Helpers for placing images and videos in DCIM folders and registering them with MediaStore, with
 * separate branches for Android Q (API 29) and later versus earlier releases. On Q and later,
 * files are reached through content URIs and RELATIVE_PATH values built by getDcimPath; earlier
 * releases use absolute paths under getStorageRoot or the public DCIM directory and the DATA
 * column. insertMediaUri and getFileUriString create MediaStore rows, compressBitmapToUri writes
 * JPEG bytes into such a row, and getImageBucketName and getParentFolderName recover a folder name
 * from a path or a row. getStorageRoot and getDcimPath are shared by several path builders, so
 * changing either moves every location derived from them.
 */
package lokal.libraries.common.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lokal.libraries.common.models.gallery.Image;

public final class MediaFileUtils {

    /**
     * Used in getMediaUriFromCursor as the index of the MIME type's first half: index 0 picks
     * "image" out of "image/jpeg".
     */
    public static final int DEFAULT_VALUE = 0;
    private static final String TAG = "debug_lokal : ".concat(MediaFileUtils.class.getSimpleName());

    /**
     * Inserts a MediaStore row for a new image or video and returns its content URI, or null when
     * the insert fails. A null or empty name leaves TITLE and DISPLAY_NAME unset, and an empty
     * path leaves the location unset. The MIME type follows isVideo alone, video/mp4 or image/png,
     * whatever the content that is written later.
     */
    @Nullable
    public static Uri insertMediaUri(Context context, String name, String path, boolean isVideo) {
        Uri mediaUri = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            ContentValues metaData = new ContentValues();

            if (!TextUtils.isEmpty(name)) {
                metaData.put(MediaStore.MediaColumns.TITLE, name);
                metaData.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            }

            String mimeType = isVideo ? "video/mp4" : "image/png";
            metaData.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);

            if (!TextUtils.isEmpty(path)) {
                // On Q and later the location is given only as RELATIVE_PATH under DCIM, so path
                // "App" becomes "DCIM/App" for both media kinds; images reach it through
                // getDcimPath, while videos build the same string inline.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (isVideo) {
                        path = Environment.DIRECTORY_DCIM + File.separator + path;
                        metaData.put(MediaStore.Video.Media.RELATIVE_PATH, path);
                    } else {
                        path = getDcimPath(path);
                        metaData.put(MediaStore.Images.Media.RELATIVE_PATH, path);
                    }

                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    // Below Q the folder is expanded to an absolute file path, so folder "App"
                    // with name "a.png" gives "<root>/DCIM/App/a.png". An empty name makes
                    // buildFilePath return null, and DATA is then put as null.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        path = buildFilePath(context, path, name);
                    }

                    // Below Q the full file path is written to the DATA column.
                    if (isVideo) {
                        metaData.put(MediaStore.Video.Media.DATA, path);
                    } else {
                        metaData.put(MediaStore.Images.Media.DATA, path);
                    }
                }
            }

            // MediaStore date columns hold seconds, so the millisecond clock is divided by 1000:
            // 5,000 ms becomes 5.
            long now = System.currentTimeMillis() / 1000;
            metaData.put(MediaStore.MediaColumns.DATE_ADDED, now);
            metaData.put(MediaStore.MediaColumns.DATE_MODIFIED, now);

            // The target collection follows isVideo, so it matches the video or image column keys
            // chosen above.
            mediaUri = resolver.insert(isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            : MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    metaData);

        } catch (Exception e) {
            e.getMessage();
            // Every exception is swallowed and reported as null, the same result as a null return
            // from insert.
            mediaUri = null;
        }
        return mediaUri;
    }

    /**
     * Builds the Crop_Image folder under <storage root>/DCIM and returns true when it was absent
     * and mkdirs was called, whatever mkdirs returned; an existing folder gives false.
     */
    public static boolean createCropDir(Context c) {

        String cropDirPath = getDcimPath("ExampleVendorApp/Crop_Image");
        StringBuilder sb = new StringBuilder();
        sb.append(getStorageRoot(c)).append(File.separator).append(cropDirPath);

        File file = new File(sb.toString());

        boolean success = false;
        if (!file.exists() && !file.isDirectory()) {
            file.mkdirs();
            success = true;
        }
        return success;
    }

    /**
     * Returns null unless both folderName and fileName are non-empty. folderName may contain
     * separators: "App/Sub" with "x.png" gives "<root>/DCIM/App/Sub/x.png".
     */
    public static String buildFilePath(Context context, String folderName, String fileName) {
        // PATH:
        // <storage root>/DCIM/<folderName>/<fileName>

        String filePath = null;
        if (!TextUtils.isEmpty(folderName) && !TextUtils.isEmpty(fileName)) {
            StringBuilder filePathBuilder = new StringBuilder();
            String storageRootPath = getStorageRoot(context);
            filePathBuilder.append(storageRootPath).append(File.separator)
                    .append(getDcimPath(folderName)).append(File.separator)
                    .append(fileName);

            filePath = filePathBuilder.toString();
        }
        return filePath;
    }

    /**
     * Creates an empty .png file in the Profile folder under DCIM and returns it. The prefix
     * carries a time stamp to the second, and createTempFile adds its own random digits, so two
     * calls in the same second still get different names. On Q and later the folder sits under
     * getStorageRoot, earlier under the public DCIM directory; if the folder cannot be made,
     * createTempFile throws IOException.
     */
    public static File createProfileImageFile(Context c) throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String imageFileName = "IMG_" + timeStamp;

        File storageDir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String profileDirPath = getDcimPath("ExampleVendorApp/Profile");

            StringBuilder sb = new StringBuilder();
            sb.append(getStorageRoot(c)).append(File.separator).append(profileDirPath);
            storageDir = new File(sb.toString());

            if (!storageDir.exists() && !storageDir.isDirectory()) {
                storageDir.mkdirs();
            }
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString())
                    .append(File.separator).append("ExampleVendorApp/Profile");
            storageDir = new File(sb.toString());
            if (!storageDir.exists() && !storageDir.isDirectory()) {
                storageDir.mkdirs();
            }
        }

        return File.createTempFile(
                imageFileName,  /* prefix */
                ".png",         /* suffix */
                storageDir      /* directory */
        );
    }

    /**
     * Deletes DCIM/<folderName>/<fileName> when it exists and returns at once for an empty
     * fileName. Below Q the folder is created first if missing, so a call can leave an empty
     * folder behind; the result of delete is not checked.
     */
    public static void deleteFile(Context context, String folderName, String fileName) {

        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        File fileToDelete;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            StringBuilder builder = new StringBuilder();
            builder.append(getStorageRoot(context))
                    .append(File.separator)
                    .append(getDcimPath(folderName))
                    .append(File.separator)
                    .append(fileName);
            fileToDelete = new File(builder.toString());

        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString())
                    .append(File.separator).append(folderName);
            File storageDir = new File(sb.toString());
            if (!storageDir.exists() && !storageDir.isDirectory()) {
                storageDir.mkdirs();
            }

            StringBuilder builder = new StringBuilder();
            builder.append(storageDir).append(File.separator).append(fileName);
            fileToDelete = new File(builder.toString());
        }
        if (fileToDelete.exists()) {
            fileToDelete.delete();
        }
    }

    /*
     * Asks the media scanner to index the given file so that it shows up in the gallery.
     * */
    public static void scanMediaFile(Context context, String mediaFilePath) {
        if (TextUtils.isEmpty(mediaFilePath)) {
            return;
        }
        // ACTION_MEDIA_SCANNER_SCAN_FILE takes a file URI, so the path is wrapped with
        // Uri.fromFile before the broadcast is sent.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(mediaFilePath);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Returns the Compressed_files folder under the public DCIM directory on every release,
     * creating it when missing, without going through getStorageRoot.
     */
    public static File getCompressedDir() {
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString())
                .append(File.separator).append("ExampleVendorApp/Compressed_files");
        File storageDir = new File(sb.toString());
        if (!storageDir.exists() && !storageDir.isDirectory()) {
            storageDir.mkdirs();
        }
        return storageDir;
    }

    /**
     * Starts from the legacy external storage directory and, only above Q (API 30 and later),
     * replaces it with the directory of the primary storage volume from StorageManager. Any
     * failure there, such as a null volume directory, is recorded to Crashlytics and the legacy
     * path is kept.
     */
    @NonNull
    public static String getStorageRoot(Context context) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();

        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
                root = sm.getPrimaryStorageVolume().getDirectory().getPath();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return root;
    }

    /**
     * Appends ".fileprovider" to the package name: "com.example.app" gives
     * "com.example.app.fileprovider".
     */
    public static String getFileProviderAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    /**
     * Returns the second-to-last path segment, the folder that holds the file:
     * "/storage/emulated/0/DCIM/App/x.png" gives "App". An empty input or a path with fewer than
     * two segments gives null.
     */
    public static String getParentFolderName(String mediaFilePath) {
        String parentName = null;

        if (!TextUtils.isEmpty(mediaFilePath)) {
            Uri mediaUri = Uri.parse(mediaFilePath);
            List<String> paths = mediaUri.getPathSegments();
            if (paths != null && paths.size() > 1) {
                parentName = paths.get(paths.size() - 2);
            }
        }

        return parentName;
    }

    /**
     * Finds a folder name for an image by trying, in order, its selectedFolderName, then on Q and
     * later the MediaStore row behind imageUri, and below Q the parent segment of imageUri read as
     * a path. Returns null when every source fails.
     */
    @SuppressLint("InlinedApi")
    public static String getImageBucketName(Context context, Image image) {
        String bucketName = null;

        if (!TextUtils.isEmpty(image.selectedFolderName)) {
            bucketName = image.selectedFolderName;
        }

        if (TextUtils.isEmpty(bucketName) && !TextUtils.isEmpty(image.imageUri)) {
            String imagePath = image.imageUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    Uri query = Uri.parse(imagePath);
                    ContentResolver cr = context.getContentResolver();
                    String[] projection = {MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                            MediaStore.Images.Media.DATA, MediaStore.Images.Media.RELATIVE_PATH};
                    String selection = null;
                    String[] selectionArgs = null;
                    String sortOrder = null;

                    // The query has no selection, so it reads the single row behind the URI; a
                    // null cursor leaves bucketName null.
                    Cursor cursor = cr.query(query, projection, selection, selectionArgs, sortOrder);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            try {
                                // Three fallbacks read the same row: BUCKET_DISPLAY_NAME, then the
                                // parent folder taken from DATA, then the last non-empty segment
                                // of RELATIVE_PATH. Each sits in its own try, so a missing column
                                // or null value moves on to the next.
                                int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
                                String displayName = cursor.getString(columnIndex);
                                if (!TextUtils.isEmpty(displayName)) {
                                    bucketName = displayName;
                                    cursor.close();
                                    return bucketName;
                                }
                            } catch (Exception ignored) {
                            }
                            try {
                                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                                String data = cursor.getString(columnIndex);
                                if (!TextUtils.isEmpty(data)) {
                                    Uri mediaUri = Uri.parse(data);
                                    List<String> paths = mediaUri.getPathSegments();
                                    if (paths != null && paths.size() > 1) {
                                        bucketName = paths.get(paths.size() - 2);
                                        cursor.close();
                                        return bucketName;
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                            try {
                                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.RELATIVE_PATH);
                                String data = cursor.getString(columnIndex);
                                if (!TextUtils.isEmpty(data)) {
                                    // RELATIVE_PATH names only folders, so the loop walks back
                                    // from the last segment and returns the first non-empty one:
                                    // "DCIM/App/" gives "App".
                                    Uri mediaUri = Uri.parse(data);
                                    List<String> paths = mediaUri.getPathSegments();
                                    if (paths != null && paths.size() > 0) {
                                        for (int i = paths.size() - 1; i >= 0; i--) {
                                            if (!TextUtils.isEmpty(paths.get(i))) {
                                                bucketName = paths.get(i);
                                                cursor.close();
                                                return bucketName;
                                            }
                                        }
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }

                        // Each successful branch closes the cursor before returning; this closes
                        // it on the paths that fall through.
                        if (!cursor.isClosed()) {
                            cursor.close();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Below Q imageUri is treated as a plain file path, and its parent segment is the
                // bucket.
                try {
                    Uri mediaUri = Uri.parse(imagePath);
                    List<String> paths = mediaUri.getPathSegments();
                    if (paths != null && paths.size() > 1) {
                        bucketName = paths.get(paths.size() - 2);
                    }
                } catch (Exception ignored) {
                }
            }
        }

        return bucketName;
    }

    /**
     * Returns a reference for the file: on Q and later, a MediaStore content URI found by matching
     * DATA to the absolute path or, failing that, made by inserting a new image row. The plain
     * file path comes back when no URI results or below Q, and null only for a null file, so
     * callers must accept either form.
     */
    @Nullable
    public static String getFileUriString(Context context, File file) {
        String filePath = null;
        Uri mediaUri = null;
        if (file != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String[] projection =   {MediaStore.Images.Media._ID};
                String selection = MediaStore.Images.Media.DATA + "=? ";
                String currentMobile = file.getAbsolutePath();

                String[] selectionArgs = {currentMobile};
                Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);

                if (cursor != null && cursor.moveToFirst()) {
                    int pathIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                    String id = cursor.getInt(pathIndex) + "";
                    cursor.close();
                    Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    mediaUri = Uri.withAppendedPath(contentUri, id);
                } else if (file.exists()) {
                    ContentValues metaData = null;
                    metaData = new ContentValues();

                    String name = file.getName();
                    if (!TextUtils.isEmpty(name)) {
                        metaData.put(MediaStore.MediaColumns.TITLE, name);
                        metaData.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                    }

                    String mimeType = "image/png";
                    metaData.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Relative path built from the non-empty parent folders below the storage root
                        String path = file.getAbsolutePath();
                        String root = null;
                        if (!TextUtils.isEmpty(path)) {
                            StringBuilder builder = new StringBuilder();
                            try {

                                Uri mediaUri2 = Uri.parse(path);
                                List<String> paths = mediaUri2.getPathSegments();
                                // rootSegments counts the storage root's segments, 3 for
                                // "/storage/emulated/0", which sets the index where the loop
                                // stops.
                                int rootSegments = Uri.parse(getStorageRoot(context)).getPathSegments().size();
                                // Takes the non-empty parent folders below the storage root,
                                // leaving out the file name. For example,
                                // "/storage/emulated/0/DCIM/App/x.png" gives "DCIM/App/". Paths
                                // with three or fewer segments leave root null.
                                if (paths != null && paths.size() > 3) {
                                    for (int i = paths.size() - 2; i >= rootSegments; i--) {
                                        if (!TextUtils.isEmpty(paths.get(i))) {
                                            builder.insert(0, File.separator);
                                            builder.insert(0, paths.get(i));

                                            if (i == rootSegments) {
                                                root = builder.toString();
                                                break;
                                            }
                                        }
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }
                        // When no folder was derived, root stays null and RELATIVE_PATH is put as
                        // null.
                        path = root;
                        metaData.put(MediaStore.Images.Media.RELATIVE_PATH, path);
                    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        String path = file.getAbsolutePath();
                        if (!TextUtils.isEmpty(path)) {
                            metaData.put(MediaStore.Images.Media.DATA, path);
                        }
                    }

                    long now = System.currentTimeMillis() / 1000;
                    metaData.put(MediaStore.MediaColumns.DATE_ADDED, now);
                    metaData.put(MediaStore.MediaColumns.DATE_MODIFIED, now);
                    // SIZE is the file's length in bytes, which is 0 if the file is gone by this
                    // point.
                    metaData.put(MediaStore.MediaColumns.SIZE, file.length());

                    mediaUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, metaData);

                }

                // Covers a cursor that was open but empty; a matching row already closed it above.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

                // Both a failed lookup and a failed insert fall back to the raw file path.
                if (mediaUri == null) {
                    filePath = file.getPath();
                } else {
                    filePath = mediaUri.toString();
                }

            } else {
                filePath = file.getPath();
            }
        }
        return filePath;
    }

    /**
     * Turns the current row of a MediaStore Files cursor into a media reference: on Q and later, a
     * content URI built from _ID, and below Q the row's DATA path. The cursor must already sit on
     * a row that has the columns read; a null cursor gives null.
     */
    @SuppressLint("Range")
    @Nullable
    public static String getMediaUriFromCursor(Cursor cursor) {
        String mediaFilePath = null;
        if (cursor == null) {
            return mediaFilePath;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String type = null;
            String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));
            String id = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));

            if (!TextUtils.isEmpty(mimeType)) {
                // split("/")[0] keeps the top-level type, so "video/mp4" gives "video" and selects
                // the video collection; a missing MIME type leaves type null and falls to the
                // images collection.
                type = mimeType.split("/")[DEFAULT_VALUE];
            } else {
                FirebaseCrashlytics.getInstance().recordException(new NullPointerException("MIME type is null when creating content uri from cursor"));
            }

            if (type != null && !type.equals("image")) {
                mediaFilePath = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.parseLong(id)).toString();
            } else {
                mediaFilePath = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(id)).toString();
            }
        } else {
            mediaFilePath = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
        }
        return mediaFilePath;
    }

    /**
     * Prefixes a folder with DCIM and a separator, so "App/Crop_Image" becomes
     * "DCIM/App/Crop_Image"; the result is relative, so callers join it to a root or pass it as
     * RELATIVE_PATH.
     */
    public static String getDcimPath(String folderPath) {
        StringBuilder builder = new StringBuilder();
        builder.append(Environment.DIRECTORY_DCIM).append(File.separator).append(folderPath);
        return builder.toString();
    }

    /**
     * Returns the Sent folder under the public DCIM directory, made the same way as
     * getCompressedDir, with no check that mkdirs succeeded.
     */
    public static File getSentDir() {
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString())
                .append(File.separator).append("ExampleVendorApp/Sent");
        File storageDir = new File(sb.toString());
        if (!storageDir.exists() && !storageDir.isDirectory()) {
            storageDir.mkdirs();
        }
        return storageDir;
    }

    /**
     * Resolves sentImagePath against the app-specific DCIM directory from getExternalFilesDir
     * rather than the public one; if that call returns null, the concatenation yields a path
     * starting with "null".
     */
    public static File getServiceFile(ContextWrapper leveragesService, String sentImagePath) {
        File file = new File(leveragesService.getExternalFilesDir(Environment.DIRECTORY_DCIM)
                + File.separator + sentImagePath);
        return file;
    }

    /**
     * Reports whether an image file is larger than 400,000 bytes once BitmapFactory has read its
     * bounds. Quote characters are stripped first; on Q and later the string is parsed as a URI
     * and resolved to a path through FilePathUtils, while below Q it is used as a path directly.
     */
    public static boolean isOversizedImage(ContextWrapper context, String imagePath) {
        imagePath = imagePath.replace("\"", "");
        File imageFile = null;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String realPath = FilePathUtils.getFilePath(context, Uri.parse(imagePath));
            if (realPath != null) {
                imageFile = new File(realPath);
            }
        } else {
            imageFile = new File(imagePath);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header and allocates no bitmap; a file that cannot be
        // decoded sets outWidth and outHeight to -1, and the method returns false.
        options.inJustDecodeBounds = true;
        if (imageFile != null) {
            BitmapFactory.decodeFile(imageFile.toString(), options);
        }

        if (options.outWidth == -1 || options.outHeight == -1) {
            return false;
        }

        // The limit is 400 * 1000 = 400,000 bytes, so a 409,600-byte file counts as oversized; a
        // null file returns false here.
        return imageFile != null && imageFile.exists() && imageFile.length() > 400 * 1000;
    }

    /**
     * Writes the bitmap as JPEG at quality 80 into a new MediaStore image row in the
     * Compressed_files folder and returns that row's content URI string. Below Q nothing is
     * written and null is returned. An IOException recycles the bitmap and is rethrown once the
     * finally block has flushed and closed the stream.
     */
    public static String compressBitmapToUri(ContextWrapper context, Bitmap bitmap, String displayName) throws IOException {
        Uri imageUri = null;
        OutputStream output = null;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = context.getContentResolver();

                // On Q and later insertMediaUri puts the row under DCIM/<that folder> through
                // RELATIVE_PATH, the same folder getCompressedDir uses on older releases.
                imageUri = insertMediaUri(context, displayName, "ExampleVendorApp/Compressed_files", false);

                ContentValues jpegType = new ContentValues();
                jpegType.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                resolver.update(imageUri, jpegType, null, null);

                output = resolver.openOutputStream(imageUri);
                // The row is inserted as "image/png", so its MIME type is set above to match
                // the JPEG bytes written here.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, output);
            }
        } catch (IOException e) {
            bitmap.recycle();
            e.getMessage();
            throw e;
        } finally {
            // The stream is flushed and closed whether or not compress succeeded; an IOException
            // from close itself is thrown to the caller.
            if (output != null) {
                output.flush();
                output.close();
            }
        }

        // imageUri stays null below Q, so only a URI made on Q and later is returned, and an empty
        // URI string also maps to null.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && imageUri != null) {
            if (TextUtils.isEmpty(imageUri.toString())) {
                return null;
            } else {
                return imageUri.toString();
            }
        }

        return null;
    }
}
