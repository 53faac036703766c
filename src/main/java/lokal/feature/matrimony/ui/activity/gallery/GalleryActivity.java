/*
 * A media picker screen where the user chooses photos and videos, either from a grid of folders
 * (DIRECTORY) or from the contents of one folder (SUB_DIRECTORY). onCreate builds the view
 * binding, creates the shared selectedImages list and folderCounts map, and requests storage
 * access. showDirectoryList then gets the folder cursor from the activity, from the GalleryCache
 * in selection, or from a MediaLoader thread. openFolder joins a folder's media with image and
 * video thumbnails into one cursor for the grid. Selections are confirmed either straight back to
 * the caller or through an editor started with request code 7; the camera uses request code 5, and
 * onActivityResult handles both.
 */
package lokal.feature.matrimony.ui.activity.gallery;

import callback.PermissionCallback;

import toast.ToastUtils;

import app.analytics.params.AnalyticsEventBuilder;

import app.analytics.AnalyticsTracker;

import screenshot.ScreenshotListener;

import app.gallery.GalleryBaseActivity;

import app.gallery.CursorLoader;

import app.permissions.ImageListHolder;

import databinding.GalleryBinding;

import views.ViewFinder;

import compat.PermissionCompat;

import gallery.ui.GalleryAdapter;

import app.event.GalleryCache;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.CursorJoiner;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import lokal.feature.matrimony.R;
import lokal.libraries.common.models.gallery.Image;
import lokal.libraries.common.utils.MediaFileUtils;
import lokal.libraries.common.utils.MediaQueryUtils;
import lokal.libraries.common.utils.PermissionRationale;
import lokal.libraries.common.utils.SnackbarUtils;
import lokal.libraries.design.views.LokalMaterialButton;

/**
 * The activity is its own click listener for the toolbar buttons, and it passes itself to each
 * GalleryAdapter it builds.
 */
public class GalleryActivity extends GalleryBaseActivity implements ScreenshotListener, View.OnClickListener {

    public static final int defaultPosition;

    public static enum BrowseMode {
        DIRECTORY, SUB_DIRECTORY
    }

    /**
     * Starts in DIRECTORY. onBackPressed reads it to step back from a folder to the folder list
     * before leaving the screen, and the permission callback and MediaLoader refresh the grid only
     * while it is still DIRECTORY.
     */
    public BrowseMode browseMode = BrowseMode.DIRECTORY;
    public GalleryAdapter adapter;
    /**
     * Selection carried from one adapter to the next. It is refreshed from the current adapter
     * before the grid is rebuilt or a camera photo is added.
     */
    public ArrayList<Image> selectedImages;
    /**
     * Number of selected items per bucket (folder) name. Its first key, in HashMap iteration
     * order, chooses the folder that is reopened after a restore or an unfinished edit.
     */
    public HashMap<String, Integer> folderCounts;
    /**
     * Target file for the camera photo. launchCamera sets it, and the request-5 branch of
     * onActivityResult reads it and sets it back to null once scanning succeeds.
     */
    public File cameraFile = null;
    /**
     * Set by the SINGLE_IMAGE_PICK action. The first selection is confirmed at once, and a video
     * selected in this mode is rejected.
     */
    public boolean singleImagePick = false;
    /**
     * Set by the SINGLE_ITEM_PICK action. The first selection of any kind is confirmed at once.
     */
    public boolean singleItemPick = false;
    /**
     * When true, an editor that returns without a finished edit in a single-pick mode clears the
     * selection and shows the folder list instead of finishing.
     */
    public boolean editBackpressNeeded = false;
    public boolean profilePicEdit = false;
    /**
     * -1 means no category. It is forwarded to the editor only when it is greater than zero.
     */
    public int submissionCategoryId = -1;
    public GalleryCache selection;
    /**
     * Folder-list cursor. Once set, showDirectoryList reuses it and does not load again.
     */
    public Cursor cursor;
    public GalleryBinding binding;
    public ImageListHolder permissions;
    public AnalyticsTracker analytics;

    /**
     * Logs screenshot_capture_user with the storage permission flag "yes"; onScreenshotDeclined
     * logs the same event with "no".
     */
    @Override
    public final void onScreenshotAccepted(String folder) {
        AnalyticsEventBuilder event = new AnalyticsEventBuilder();
        event.setStoragePermission("yes");
        analytics.logEvent(event.bundle, "screenshot_capture_user");
    }

    @Override
    public final void onScreenshotDeclined() {
        AnalyticsEventBuilder event = new AnalyticsEventBuilder();
        event.setStoragePermission("no");
        analytics.logEvent(event.bundle, "screenshot_capture_user");
    }

    /**
     * Has three outcomes: a toast when the device has no camera, a permission request when CAMERA
     * is not granted, or a capture intent. A grant that comes back with request code 7 calls this
     * method again from onRequestPermissionsResult.
     */
    public final void launchCamera() {
        // check if device has camera support
        if (!this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            Toast.makeText(this, "This device does not have camera support", Toast.LENGTH_SHORT).show();
        } else if (PermissionCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            PermissionRationale.requestCameraPermission(this, getWindow().getDecorView());
        } else {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // When no installed app handles ACTION_IMAGE_CAPTURE, nothing happens.
            if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                try {
                    cameraFile = MediaFileUtils.createProfileImageFile(GalleryActivity.this);
                } catch (IOException ex) {
                    // without a file to write to, the camera is not started
                }

                if (cameraFile != null) {
                    String authority = MediaFileUtils.getFileProviderAuthority(this);
                    // A FileProvider content URI lets the camera app write into this app's file.
                    // With EXTRA_OUTPUT set, the photo goes to that file rather than into the
                    // result intent, which is why onActivityResult accepts a null intent for
                    // request code 5.
                    Uri fileUri = FileProvider.getUriForFile(this, authority, cameraFile);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    startActivityForResult(cameraIntent, 5);
                }
            }
        }
    }

    /**
     * Rebuilds the grid for one bucket from two in-memory joins. The first attaches image
     * thumbnails to the folder's media, and the second attaches video thumbnails to those rows.
     * The given selection and the shared folderCounts are passed to the new adapter.
     */
    public final void openFolder(ArrayList selected, String folderName) {

        // The folder contents are queried on the calling thread, so no loading indicator is kept.
        binding.progressBar.setVisibility(View.GONE);

        // Set before the grid is built so that a back press, including the one for an empty folder
        // below, returns to the folder list.
        browseMode = BrowseMode.SUB_DIRECTORY;

        ContentResolver resolver = getContentResolver();

        // joining images and image thumbs
        Cursor tempCursor = MediaQueryUtils.queryBucketMedia(this, folderName);
        MatrixCursor joinedCursor = null;
        // When the bucket query is null or empty, both joins are skipped and the adapter is given
        // a null cursor.
        if (tempCursor != null && tempCursor.moveToFirst()) {
            Cursor imageThumbs = MediaQueryUtils.queryThumbnails("images", resolver, MediaQueryUtils.getMediaIds(tempCursor));

            int imageCount = tempCursor.getCount();
            int thumbCount = imageThumbs.getCount();
            String[] columnsLeft = new String[]{"image_id"};
            String[] columnsRight = new String[]{"_id"};

            // CursorJoiner walks both cursors in step and expects each to be sorted ascending on
            // its key. The left side is thumbnails keyed by image_id, the right side is media
            // keyed by _id. Example: media ids 3, 5, 8 with thumbnails for 3 and 8 give BOTH for 3
            // and 8 (the thumbnail path goes into thumb_data), RIGHT for 5, and LEFT for any
            // thumbnail whose media is absent.
            CursorJoiner joiner = new CursorJoiner(imageThumbs, columnsLeft, tempCursor, columnsRight);
            // Both joins produce this seven-column layout, with thumb_data holding the path the
            // grid shows and type set to the constant 20 on every row.
            String[] columns = new String[]{"_id", "_display_name", "_data", "bucket_display_name", "mime_type", "thumb_data", "type"};
            joinedCursor = new MatrixCursor(columns);

            for (CursorJoiner.Result joinerResult : joiner) {
                switch (joinerResult) {
                    case BOTH:
                        // handle case where a row in left cursor and a row in right cursor have the same join key.
                        joinedCursor.addRow(new Object[]{
                                tempCursor.getLong(tempCursor.getColumnIndex("_id")),
                                tempCursor.getString(tempCursor.getColumnIndex("_display_name")),
                                tempCursor.getString(tempCursor.getColumnIndex("_data")),
                                tempCursor.getString(tempCursor.getColumnIndex("bucket_display_name")),
                                tempCursor.getString(tempCursor.getColumnIndex("mime_type")),
                                imageThumbs.getString(imageThumbs.getColumnIndex(MediaStore.Images.Media.DATA)),
                                20
                        });
                        break;
                    case LEFT:
                        // a row only in the left cursor is skipped
                        break;
                    // Media without an image thumbnail uses its own _data path as thumb_data. A
                    // read past the cursor bounds drops just that row.
                    case RIGHT:
                        // handle case where a row in right cursor is unique
                        try {
                        joinedCursor.addRow(new Object[]{
                                tempCursor.getLong(tempCursor.getColumnIndex("_id")),
                                tempCursor.getString(tempCursor.getColumnIndex("_display_name")),
                                tempCursor.getString(tempCursor.getColumnIndex("_data")),
                                tempCursor.getString(tempCursor.getColumnIndex("bucket_display_name")),
                                tempCursor.getString(tempCursor.getColumnIndex("mime_type")),
                                tempCursor.getString(tempCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)),
                                20});
                        } catch (CursorIndexOutOfBoundsException e) {
                            // the row is skipped
                        }
                        break;
                }
            }

            // Closed here only on the path that ran the join. The check below covers a cursor that
            // existed but was empty.
            tempCursor.close();
            imageThumbs.close();
        }

        if (tempCursor != null && !tempCursor.isClosed()) {
            tempCursor.close();
        }

        // joining videos and video thumbs
        MatrixCursor joinedCursor2 = null;
        if (joinedCursor != null && joinedCursor.moveToFirst()) {
            // getMediaIds reads the ids of the joined rows, which moveToFirst has positioned at
            // the first row.
            Cursor videoThumbs = MediaQueryUtils.queryThumbnails("videos", resolver, MediaQueryUtils.getMediaIds(joinedCursor));

            int imageCount = joinedCursor.getCount();
            int thumbCount = videoThumbs.getCount();
            String[] columnsLeft = new String[]{"video_id"};
            String[] columnsRight = new String[]{"_id"};

            // Second pass, keyed by video_id. BOTH swaps thumb_data for the video thumbnail, and
            // RIGHT keeps the value from the first pass. The final thumbnail is therefore the
            // video thumbnail, else the image thumbnail, else the file itself.
            CursorJoiner joiner = new CursorJoiner(videoThumbs, columnsLeft, joinedCursor, columnsRight);
            String[] columns = new String[]{"_id", "_display_name", "_data", "bucket_display_name", "mime_type", "thumb_data", "type"};
            joinedCursor2 = new MatrixCursor(columns);

            for (CursorJoiner.Result joinerResult : joiner) {
                switch (joinerResult) {
                    case BOTH:
                        // handle case where a row in left cursor and a row in right cursor have the same join key.
                        joinedCursor2.addRow(new Object[]{
                                joinedCursor.getLong(joinedCursor.getColumnIndex("_id")),
                                joinedCursor.getString(joinedCursor.getColumnIndex("_display_name")),
                                joinedCursor.getString(joinedCursor.getColumnIndex("_data")),
                                joinedCursor.getString(joinedCursor.getColumnIndex("bucket_display_name")),
                                joinedCursor.getString(joinedCursor.getColumnIndex("mime_type")),
                                videoThumbs.getString(videoThumbs.getColumnIndex(MediaStore.Images.Media.DATA)),
                                20
                        });
                        break;
                    case LEFT:
                        // a row only in the left cursor is skipped
                        break;
                    case RIGHT:
                        // handle case where a row in right cursor is unique
                        try {
                        joinedCursor2.addRow(new Object[]{
                                joinedCursor.getLong(joinedCursor.getColumnIndex("_id")),
                                joinedCursor.getString(joinedCursor.getColumnIndex("_display_name")),
                                joinedCursor.getString(joinedCursor.getColumnIndex("_data")),
                                joinedCursor.getString(joinedCursor.getColumnIndex("bucket_display_name")),
                                joinedCursor.getString(joinedCursor.getColumnIndex("mime_type")),
                                joinedCursor.getString(joinedCursor.getColumnIndex("thumb_data")),
                                20
                        });
                        } catch (CursorIndexOutOfBoundsException e) {
                            // the row is skipped
                        }
                        break;
                }
            }

            // Only joinedCursor2 survives; it stays null when the first join produced no cursor.
            joinedCursor.close();
            videoThumbs.close();

        }

        getApplicationContext();

        // Three columns for folder contents, against two for the folder list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        binding.recyclerView.setLayoutManager(layoutManager);

        adapter = new GalleryAdapter(this, joinedCursor2, 2, this, selected, folderCounts, folderName);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setHasFixedSize(true);

        // An empty folder at once falls back to the folder list, because browseMode is already
        // SUB_DIRECTORY.
        if (adapter.getItemCount() == 0) {
            this.onBackPressed();
        }
    }

    /**
     * Restores a selection passed in the "previous selected items" extra. onCreate calls it when
     * the intent has no action or an unrecognised one. The folder map comes from the extra when
     * that map is non-empty; otherwise it is rebuilt from each image's bucket name. Example: two
     * images in bucket A and one in bucket B give {A=2, B=1}. The first key is then opened.
     */
    public final void restoreSelection() {
        Intent intent = getIntent();

        if (intent.hasExtra("previous selected items")) {
            selectedImages = intent.getParcelableArrayListExtra("previous selected items");
            if (selectedImages != null) {

                HashMap<String, Integer> tmpFolder = (HashMap<String, Integer>) intent.getSerializableExtra("previous selected items folder");
                if (tmpFolder != null && tmpFolder.size() > 0) {
                    folderCounts = tmpFolder;
                }


                // folderCounts was created in onCreate before this runs, so it is non-null here
                // even when the extra is absent.
                if (folderCounts.isEmpty()) {
                    for (Image item : selectedImages) {

                        try {

                            // An image whose bucket lookup throws or is empty is left out of the
                            // counts but stays selected.
                            String folder = MediaFileUtils.getImageBucketName(this, item);

                            if (!TextUtils.isEmpty(folder)) {
                                if (folderCounts.containsKey(folder)) {
                                    Integer count = folderCounts.get(folder);
                                    count = count == null ? 1 : count + 1;
                                    folderCounts.put(folder, count);
                                } else {
                                    folderCounts.put(folder, 1);
                                }
                            }

                        } catch (Exception e) {
                            // images whose folder cannot be resolved are not counted
                        }
                    }
                }

                // A folder is opened only when there are both counts and selected images;
                // otherwise the folder list stays.
                if (folderCounts.size() > 0 && selectedImages.size() > 0) {
                    String folder = folderCounts.keySet().iterator().next();
                    if (!TextUtils.isEmpty(folder)) {
                        openFolder(selectedImages, folder);
                    }
                }


            }
        }
    }


    /**
     * In single-image mode the first selected item is checked. A video is refused with a toast and
     * the selection is cleared, while an image confirms at once. In single-item mode any item
     * confirms. Otherwise the title shows the count, and the confirm button is hidden at zero and
     * shown above it.
     */
    public final void updateSelectionCount(int selectedItems) {

        if (singleImagePick && selectedItems > 0) {

            Image item = adapter.getSelectedImages().get(0);
            if (item.video){ // if selected item is a video
                Toast.makeText(this, "Images only", Toast.LENGTH_SHORT).show();
                adapter.clearSelection();
            }else{
                confirmSelection();
            }

        } else if (singleItemPick && selectedItems > 0) {
            confirmSelection();
        } else {
            if (selectedItems == 0) {
                binding.titleText.setText(2132019825);
                binding.confirmButton.setVisibility(View.GONE);
            } else {
                binding.titleText.setText(getString(2132018225, selectedItems));
                binding.confirmButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A missing or null entry starts at 1, and an existing one goes up by one. Example: {A=2}
     * becomes {A=3}, and a new folder B is added as B=1.
     */
    public final void incrementFolderCount(String folder){

        if (folderCounts.containsKey(folder)) {
            Integer count = folderCounts.get(folder);
            count = count == null ? 1 : count + 1;
            folderCounts.put(folder, count);
        } else {
            folderCounts.put(folder, 1);
        }

    }

    /**
     * Logs tap_select with total, image and video counts. Example: five items of which two are
     * videos log media_count "5", image_count "3" and video_count "2". Then it decides where the
     * selection goes.
     */
    public final void confirmSelection() {

        ArrayList<Image> newSelectedImages = adapter.getSelectedImages();
        int videoCount = 0;
        for (Image image : newSelectedImages) {
            videoCount = image.video ? ++videoCount : videoCount;
        }
        AnalyticsEventBuilder analyticsEventBuilder = new AnalyticsEventBuilder();
        Bundle bundle = analyticsEventBuilder.bundle;
        String mediaCount = String.valueOf(newSelectedImages.size());
        if (mediaCount != null) {
            bundle.putString("media_count", mediaCount);
        }
        String imageCount = String.valueOf(newSelectedImages.size() - videoCount);
        if (imageCount != null) {
            bundle.putString("image_count", imageCount);
        }
        String videoCountText = String.valueOf(videoCount);
        if (videoCountText != null) {
            bundle.putString("video_count", videoCountText);
        }
        analyticsEventBuilder.setScreenName("gallery_screen");
        analytics.logEvent(bundle, "tap_select");

        boolean allItemsAreVideos = true;
        for (Image item : newSelectedImages) {
            // The flag starts true, so an empty selection also counts as all videos and is
            // returned directly.
            allItemsAreVideos = !item.video ? false : allItemsAreVideos; // any image goes through the editor
        }

        // Videos alone skip the editor. The list and folder map are returned to the caller and
        // also kept in the GalleryCache.
        if (allItemsAreVideos) {
            Intent tIntent = new Intent();
            selection.images = newSelectedImages;
            selection.counts = folderCounts;
            tIntent.putParcelableArrayListExtra("selected items", newSelectedImages);
            tIntent.putExtra("previous selected items folder", folderCounts);

            setResult(RESULT_OK, tIntent);
            finish();
        } else {

            selection.counts = folderCounts;

            Intent tIntent = new Intent();
            tIntent.setAction("get.lokal.paschimmaharashtramatrimony.imageedit.ACTION_VIEW");
            // The order is reversed for the editor, and onActivityResult reverses the returned
            // list back.
            Collections.reverse(newSelectedImages);
            tIntent.putExtra("previous selected items", newSelectedImages);
            tIntent.putExtra("intent_edit_profile_pic_extra", profilePicEdit);
            if (submissionCategoryId > 0){
                tIntent.putExtra("submission_category_id", submissionCategoryId);
            }
            // Request code 7 is matched in onActivityResult, which decides between finishing,
            // clearing or reopening a folder.
            startActivityForResult(tIntent, 7);
        }

    }

    /**
     * Switches to the folder list and keeps the current selection for the directory adapter. The
     * media cursor comes from the activity, then from the shared cache, then from a running load,
     * and when no load is running a new background load is begun.
     */
    public final void showDirectoryList() {
        // Keeps what was picked in a folder so the directory adapter shows it.
        if (adapter != null)
            selectedImages = adapter.getSelectedImages();

        browseMode = BrowseMode.DIRECTORY;

        getApplicationContext();

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        binding.recyclerView.setLayoutManager(layoutManager);

        if (cursor == null) {
            if (selection.cursor != null) {
                cursor = selection.cursor;
            } else if (selection.state.equals(GalleryCache.LoadState.STARTED)) {
                binding.progressBar.setVisibility(View.VISIBLE);
                // A load is already running, so a CursorLoader is registered on the cache as its
                // listener. The adapter below gets a null cursor until that load completes.
                selection.listener = new CursorLoader(this);
            } else {
                binding.progressBar.setVisibility(View.VISIBLE);
                // MediaLoader stores the folder cursor in selection.cursor and calls this method
                // again on the UI thread. The second call then picks the cursor up from the cache.
                MediaLoader loader = new MediaLoader(this);
                Thread thread = new Thread(loader);
                thread.start();
            }
        }

        GalleryAdapter directoryAdapter = new GalleryAdapter(this, cursor, 1, this, selectedImages, folderCounts, "");
        binding.recyclerView.setAdapter(directoryAdapter);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The camera writes to cameraFile and may return no intent, so only request 5 continues
        // with null data.
        if (data == null && requestCode != 5) {
            return;
        }

        if (requestCode == 7) {

            if (resultCode == RESULT_OK) {

                ArrayList<Image> newSelectedImages = data.getParcelableArrayListExtra("selected items");
                // Folder counts are taken from the cache, where confirmSelection stored them
                // before starting the editor.
                folderCounts = selection.getCounts();

                boolean isEditDone = data.getBooleanExtra("is_edit_done", false);

                if (newSelectedImages != null && newSelectedImages.size() > 0) {

                    // Reverses the reversal made in confirmSelection.
                    Collections.reverse(newSelectedImages);

                    // In a single-pick mode with editBackpressNeeded set, an edit that was not
                    // finished starts the pick over: the selection and counts are cleared and the
                    // folder list is shown.
                    if (editBackpressNeeded && !isEditDone && (singleImagePick || singleItemPick)) {

                        selectedImages.clear();
                        folderCounts.clear();

                        if (adapter != null) adapter.clearSelection();

                        showDirectoryList();

                    } else if (isEditDone || singleImagePick || singleItemPick) {

                        Intent tIntent = new Intent();
                        selection.images = newSelectedImages;
                        selection.counts = folderCounts;
                        tIntent.putParcelableArrayListExtra("selected items", newSelectedImages);
                        tIntent.putExtra("previous selected items folder", folderCounts);

                        setResult(RESULT_OK, tIntent);
                        finish();

                    } else {

                        // Multi-pick without a finished edit: the returned list is put in the
                        // cache and the first folder is reopened with it, so the user can keep
                        // picking.
                        if (selectedImages != null && selectedImages.size() > 0) {
                            selection.images = newSelectedImages;
                            selection.counts = new HashMap<>(folderCounts);
                        }

                        if (folderCounts.size() > 0) {
                            selection.counts = null;
                            String folder = folderCounts.keySet().iterator().next();
                            openFolder(newSelectedImages, folder);
                        }

                    }


                } else {
                    // A null or empty list from the editor closes the gallery without setting a
                    // result here.
                    finish();
                }

            }


        } else if (requestCode == 5) {

            if (resultCode == RESULT_OK) {

                if (cameraFile != null) {

                    String authority = MediaFileUtils.getFileProviderAuthority(this);
                    Uri fileUri = FileProvider.getUriForFile(GalleryActivity.this, authority, cameraFile);

                    // The photo becomes an Image whose path and preview are both the file URI
                    // string, with its parent folder name and type "png".
                    if (fileUri != null && cameraFile.exists()) {

                        String file = MediaFileUtils.getFileUriString(this, cameraFile);
                        String folder = MediaFileUtils.getParentFolderName(cameraFile.getPath());
                        Image newCameraImage = new Image(file, file, folder, "png");

                        // The photo is appended to the current adapter selection, or to a new list
                        // when no folder grid exists yet.
                        selectedImages = adapter != null ? adapter.getSelectedImages() : new ArrayList<>();
                        selectedImages.add(newCameraImage);

                        try {
                            if (cameraFile.exists()) {
                                MediaFileUtils.scanMediaFile(this, cameraFile.getAbsolutePath());
                            }
                            cameraFile = null;
                        } catch (Exception e) {
                            // the photo is still used when scanning fails
                        }

                        // When the photo's bucket cannot be resolved, the folder list is shown.
                        // Otherwise that bucket's count goes up by one and the bucket is opened
                        // with the new photo already selected.
                        String folder2 = MediaFileUtils.getImageBucketName(this, newCameraImage);
                        if (TextUtils.isEmpty(folder2)) {
                            showDirectoryList();
                        } else {
                            incrementFolderCount(folder2);
                            if (!TextUtils.isEmpty(folder2)) {
                                openFolder(selectedImages, folder2);
                            }
                        }
                        return;

                    }
                }

                // Reached when the result was OK but there was no target file or it did not exist.
                ToastUtils.showToast(this, getString(2132017436));


            } else if (cameraFile != null) {
                // When the capture is cancelled or fails, the prepared file is deleted by name
                // from that folder.
                MediaFileUtils.deleteFile(this, "PaschimMaharashtraMatrimony/Profile", cameraFile.getName());
            }

        }

    }

    @Override
    public final void onBackPressed() {

        // A back press from folder contents goes back to the folder list, and from the folder list
        // it leaves the screen.
        switch (browseMode) {
            case SUB_DIRECTORY:
                this.showDirectoryList();
                break;

            default:
            case DIRECTORY:
                super.onBackPressed();
                break;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 7 here is the camera permission. A grant retries launchCamera; a refusal
        // shows a snackbar kept clear of the navigation bar.
        if (requestCode == 7) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            } else {
                View v = getWindow().getDecorView();
                Resources res = v.getResources();
                CharSequence message = res.getText(2132017430);

                Snackbar bar = Snackbar.make(v, message, Snackbar.LENGTH_SHORT);
                SnackbarUtils.applyNavBarMargin(bar);
                bar.show();
            }
        }
    }


    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.cameraLayout) {
            AnalyticsEventBuilder analyticsEventBuilder = new AnalyticsEventBuilder();
            analyticsEventBuilder.setSource("community");
            analytics.logEvent(analyticsEventBuilder.bundle, "tap_open_camera");
            launchCamera();
        } else if (id == R.id.backButton) {
            this.onBackPressed();
        } else if (id == R.id.confirmButton) {
            confirmSelection();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = getLayoutInflater().inflate(2131558429, null, false);
        // id of the view that is looked up next, reported when it is missing
        int missingId = 2131361852;
        ImageView backButton = (ImageView) ViewFinder.findChild(root, 2131361852);
        if (backButton != null) {
            missingId = 2131362055;
            LokalMaterialButton confirmButton = (LokalMaterialButton) ViewFinder.findChild(root, 2131362055);
            if (confirmButton != null) {
                missingId = 2131362078;
                MaterialButton secondaryButton = (MaterialButton) ViewFinder.findChild(root, 2131362078);
                if (secondaryButton != null) {
                    missingId = 2131362079;
                    CoordinatorLayout cameraLayout = (CoordinatorLayout) ViewFinder.findChild(root, 2131362079);
                    if (cameraLayout != null) {
                        missingId = 2131362186;
                        if ((RelativeLayout) ViewFinder.findChild(root, 2131362186) != null) {
                            missingId = 2131362476;
                            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChild(root, 2131362476);
                            if (recyclerView != null) {
                                missingId = 2131362477;
                                if ((AppBarLayout) ViewFinder.findChild(root, 2131362477) != null) {
                                    missingId = 2131362655;
                                    TextView titleText = (TextView) ViewFinder.findChild(root, 2131362655);
                                    if (titleText != null) {
                                        missingId = 2131362794;
                                        ProgressBar progressBar = (ProgressBar) ViewFinder.findChild(root, 2131362794);
                                        if (progressBar != null) {
                                            RelativeLayout rootLayout = (RelativeLayout) root;
                                            binding = new GalleryBinding(rootLayout, backButton, confirmButton, secondaryButton, cameraLayout, recyclerView, titleText, progressBar);
                                            setContentView(rootLayout);

                                            analytics.defaultScreenName = "profile_creation_photo_upload";

                                            // These must exist before the permission callback and
                                            // restoreSelection run, since both read them.
                                            selectedImages = new ArrayList<>();
                                            folderCounts = new HashMap<>();

                                            // The folder list loads once storage can be read (at
                                            // once when already granted); the camera checks its
                                            // own permission when used.
                                            permissions.requestStoragePermissions(false, false, new PermissionCallback() {
                                                @Override
                                                public void present(boolean isGranted) {
                                                    if (isGranted && browseMode == BrowseMode.DIRECTORY) showDirectoryList();
                                                }
                                            });

                                            if (getIntent() != null) {
                                                String action = getIntent().getAction();

                                                Intent intent = getIntent();
                                                // Extras are read before the action switch. The
                                                // single-pick actions set their flag without
                                                // restoring a selection, while a null or any other
                                                // action restores one.
                                                if (intent.hasExtra("submission_category_id")) {
                                                    submissionCategoryId = intent.getIntExtra("submission_category_id", -1);
                                                }

                                                if (action == null) {
                                                    restoreSelection();
                                                } else {
                                                    if (getIntent().getBooleanExtra("edit_backpress_gallery_needed", false)) {

                                                        editBackpressNeeded = true;
                                                    }

                                                    if (getIntent().getBooleanExtra("intent_edit_profile_pic_extra", false)) {
                                                        profilePicEdit = true;
                                                    }


                                                    switch (action) {

                                                        case "get.lokal.paschimmaharashtramatrimony.SINGLE_ITEM_PICK": {
                                                            singleItemPick = true;
                                                            break;
                                                        }
                                                        case "get.lokal.paschimmaharashtramatrimony.SINGLE_IMAGE_PICK": {
                                                            singleImagePick = true;
                                                            break;
                                                        }
                                                        default: {
                                                            restoreSelection();
                                                            break;
                                                        }

                                                    }
                                                }
                                            }

                                            binding.confirmButton.setOnClickListener(this);
                                            binding.backButton.setOnClickListener(this);

                                            // The camera tile and the secondary button are hidden,
                                            // and the tile gets no click listener.
                                            binding.cameraLayout.setOnClickListener(null);
                                            binding.cameraLayout.setVisibility(View.GONE);
                                            binding.secondaryButton.setVisibility(View.GONE);

                                            AnalyticsEventBuilder analyticsEventBuilder = new AnalyticsEventBuilder();
                                            analyticsEventBuilder.setScreenName("gallery_screen");
                                            analytics.logScreenView(analyticsEventBuilder.bundle, "viewed_screen_gallery");
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    static {
        defaultPosition = 0;
    }
}
