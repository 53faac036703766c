/*
 * RecyclerView adapter over a media cursor that shows either a folder grid (mode 1) or an image
 * and video grid (mode 2) and tracks which items the user has picked. Media rows are read in
 * reverse cursor order; thumbnails come from Glide on Android Q and later, otherwise from stored
 * thumbnail paths or a background MediaMetadataReader task whose result returns through a
 * main-thread Handler. Selection lives in three adapter collections, paths, adapter positions and
 * Image objects, kept in step by the view holders, which report counts and folder tallies to the
 * GalleryActivity passed in as the listener.
 */
package gallery.ui;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.ImageRunnable;

import com.bumptech.glide.Glide;


import databinding.FolderItemBinding;
import databinding.ImageItemBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import screenshot.ScreenshotListener;

import lokal.feature.matrimony.ui.activity.gallery.GalleryActivity;
import lokal.feature.matrimony.ui.customview.SquareRelativeLayout;
import lokal.feature.matrimony.R;
import lokal.libraries.common.models.gallery.Image;
import lokal.libraries.common.utils.ImageLoader;
import lokal.libraries.common.utils.MediaFileUtils;
import lokal.libraries.common.utils.MediaMetadataReader;

import com.bumptech.glide.request.RequestOptions;
import androidx.viewbinding.ViewBindings;

public final class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "debug_codeX : ".concat(GalleryAdapter.class.getSimpleName());
    /**
     * Used to inflate rows and to reach the content resolver for thumbnail loads.
     */
    public final Context context;
    /**
     * 1 selects folder rows and 2 media rows; onCreateViewHolder throws for any other value.
     */
    public final int mode;
    /**
     * A null cursor gives zero items, so no holder is created or bound.
     */
    public final Cursor cursor;
    /**
     * Every callback casts this to GalleryActivity, so any other ScreenshotListener fails with
     * ClassCastException on the first click or checkmark update.
     */
    public final ScreenshotListener listener;
    /**
     * Folder name to number of picked items, read in folder mode to show the badge; it can stay
     * null until the first folder bind.
     */
    public HashMap<String, Integer> folderCounts;
    /**
     * Media URIs of picked items; membership alone decides whether a media cell shows its
     * checkmark.
     */
    public HashSet<String> selectedPaths;
    /**
     * Adapter positions whose cells have shown a checkmark; clearSelection refreshes these rows.
     */
    public HashSet<Integer> selectedIds;
    /**
     * Image records of the picked items in pick order; its size is checked against the 30-item
     * cap.
     */
    public ArrayList<Image> selectedImages;
    /**
     * Looked up by loadThumbnail under the reversed cursor position; on a hit the background load
     * is skipped.
     */
    public HashMap<Integer, Image> imageCache;
    /**
     * Stored in each newly picked Image and passed to the activity's incrementFolderCount.
     */
    public final String bucketId;
    /**
     * Created on the first cache miss as a cached thread pool shared by all cells.
     */
    public ExecutorService executor;
    /**
     * Created on the first finished thumbnail and bound to the main looper, so results reach the
     * UI thread.
     */
    public Handler mainHandler;

    public GalleryAdapter(Context context, Cursor cursor, int mode, ScreenshotListener listener, ArrayList<Image> selectedImages, HashMap<String, Integer> folderCounts, String bucketId) {
        this.context = context;
        this.cursor = cursor;
        this.mode = mode;
        this.listener = listener;
        this.bucketId = bucketId;
        // In media mode the given selection seeds the paths and images so earlier picks show
        // checked; ids stay empty until the cells are bound.
        if (mode == 2) {
            if (selectedImages != null) {
                for (Image image : selectedImages) {
                    getSelectedPaths().add(image.imageUri);
                    getSelectedImages().add(image);
                }
            }
        } else {
            // Folder mode keeps the caller's map itself, not a copy, so badge counts follow later
            // changes the caller makes to it.
            if (folderCounts != null) {
                this.folderCounts = folderCounts;
            }
        }

    }

    @Override
    public int getItemCount() {
        return cursor != null ? cursor.getCount() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = this.context;

        // The layout is chosen by mode, not viewType, so every row of one adapter gets the same
        // holder type.
        switch (mode) {
            case 1:
                View folderItemView = LayoutInflater.from(context).inflate(R.layout.folder_item, parent, false);
                return new FolderViewHolder(context, folderItemView, this);
            case 2:
                View itemView = LayoutInflater.from(context).inflate(R.layout.image_item, parent, false);
                return new ImageViewHolder(context, itemView, this);
            default:
                throw new IllegalArgumentException("unsupported view type = " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FolderViewHolder) {
            // Folder rows use the adapter position as the cursor row directly, unlike media rows.
            cursor.moveToPosition(position);
            String name = cursor.getString(cursor.getColumnIndex("folder name"));
            String thumb = cursor.getString(cursor.getColumnIndex("folder thumb"));
            int numOfItems = cursor.getInt(cursor.getColumnIndex("num of items"));
            FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
            FolderItemBinding binding = folderViewHolder.binding;
            binding.folderName.setText(name);
            binding.folderCount.setText(String.valueOf(numOfItems));
            ImageLoader.loadImage(folderViewHolder.context, thumb, binding.folderThumb, R.drawable.ico_not_photo);
            // The holder is its own click listener and re-reads the folder name from the cursor on
            // click.
            binding.itemFolder.setOnClickListener(folderViewHolder);

            // Created here so the containsKey below cannot hit null when the constructor received
            // no map.
            if (folderViewHolder.adapter.folderCounts == null)
                folderViewHolder.adapter.folderCounts = new HashMap<String, Integer>();

            // The badge shows only for folders with at least one pick: with folderCounts holding
            // Camera mapped to 2, the Camera row shows 2 and other rows hide the badge.
            if (folderViewHolder.adapter.folderCounts.containsKey(name)) {
                binding.selectedCount.setVisibility(View.VISIBLE);
                if (folderViewHolder.adapter.folderCounts == null) {
                    folderViewHolder.adapter.folderCounts = new HashMap<String, Integer>();
                }
                binding.selectedCount.setText(String.valueOf(folderViewHolder.adapter.folderCounts.get(name)));
            } else {
                binding.selectedCount.setVisibility(View.GONE);
            }

        } else if (holder instanceof ImageViewHolder) {
            // Media rows count from the end of the cursor: with 10 rows, adapter position 0 reads
            // cursor row 9, so the last cursor row appears first.
            cursor.moveToPosition(reversePosition(position));
            String mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
            String mediaId = cursor.getString(cursor.getColumnIndex("_id"));
            String mediaThumb = cursor.getString(cursor.getColumnIndex("thumb_data"));
            String mediaData = MediaFileUtils.getMediaUriFromCursor(cursor);
            // Rows with no media URI are skipped entirely: no image, click listener or checkmark
            // state is set on the cell.
            if (mediaData != null) {
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                ContentResolver cr = this.context.getContentResolver();

                Context context1 = imageViewHolder.context;
                GalleryAdapter adapter = imageViewHolder.adapter;
                ImageItemBinding binding = imageViewHolder.binding;

                // Android Q and later load straight from the media URI through Glide; older
                // versions work from file paths and the thumbnail column.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ImageView thumbnail = binding.itemImage;
                    if (ImageLoader.isContextValid(context1)) {
                        String source = mediaData.isEmpty() ? null : mediaData;

                        // Limits each decoded thumbnail to 150 by 150 pixels.
                        RequestOptions requestOptions = new RequestOptions().override(150, 150);
                        Glide.with(context1).load(source).apply(requestOptions).placeholder(R.drawable.ico_not_photo).error(R.drawable.ico_not_photo).into(thumbnail);
                    }
                } else {
                    // Below Q, a background load runs only when the media file exists and the
                    // stored thumbnail path is null, empty or names no file; otherwise the stored
                    // thumbnail path is loaded directly.
                    if (new File(mediaData).exists() && (mediaThumb == null || mediaThumb.equals("") || !new File(mediaThumb).exists())) {
                        // A mime type without "image" in it is loaded as a video; a null mime type
                        // takes the image branch.
                        if (mimeType != null && !mimeType.contains("image")) {
                            // The reversed binding position is the same cursor row read above and
                            // serves as the cache key.
                            imageViewHolder.loadThumbnail(cr, "videos", mediaData, mediaId, adapter.reversePosition(imageViewHolder.getBindingAdapterPosition()));
                        } else {
                            imageViewHolder.loadThumbnail(cr, "images", mediaData, mediaId, adapter.reversePosition(imageViewHolder.getBindingAdapterPosition()));
                        }
                    } else {
                        ImageLoader.loadImage(context1, mediaThumb, binding.itemImage, R.drawable.ico_not_photo);
                    }
                }

                binding.itemImage.setOnClickListener(imageViewHolder);

                // Same rule as the thumbnail branch: a null mime type counts as an image.
                boolean isVideo = mimeType == null ? false : !mimeType.contains("image");
                ImageView videoIcon = binding.videoIcon;
                if (isVideo) {
                    videoIcon.setVisibility(View.VISIBLE);
                } else {
                    videoIcon.setVisibility(View.GONE);
                }

                // Check state comes from the path set, so a recycled cell is re-marked from the
                // data; both branches also push the current selection count to the activity on
                // every bind.
                boolean isExist = adapter.getSelectedPaths().contains(mediaData);
                if (isExist) {
                    imageViewHolder.showCheckmark();
                } else {
                    imageViewHolder.hideCheckmark();
                }
            }
        }
    }

    /**
     * Empties paths and images but keeps ids, then refreshes each remembered position so those
     * cells rebind unchecked.
     */
    public void clearSelection() {
        getSelectedPaths().clear();
        getSelectedImages().clear();

        HashSet<Integer> selectedId = getSelectedIds();
        for (int i : selectedId) {
            notifyItemChanged(i);
        }
    }

    /**
     * Maps between adapter and cursor order in both directions: with 10 rows, 0 and 9 map onto
     * each other; a position of -1 maps to the count itself, 10.
     */
    public int reversePosition(int position) {
        return this.cursor.getCount() - position - 1;
    }

    /**
     * The three getters create their collections on first use, so their callers never receive
     * null.
     */
    public HashSet<String> getSelectedPaths() {
        if (this.selectedPaths == null) {
            this.selectedPaths = new HashSet<>();
        }
        return this.selectedPaths;
    }

    public HashSet<Integer> getSelectedIds() {
        if (this.selectedIds == null) {
            this.selectedIds = new HashSet<>();
        }
        return this.selectedIds;
    }

    public ArrayList<Image> getSelectedImages() {
        if (this.selectedImages == null) {
            this.selectedImages = new ArrayList<>();
        }
        return this.selectedImages;
    }


    /**
     * Folder cell: builds its binding in the constructor and, on a tap, asks the activity to open
     * the folder at its current position.
     */
    public final class FolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final Context context;
        public final FolderItemBinding binding;
        public final GalleryAdapter adapter;

        public FolderViewHolder(Context context, View itemView, GalleryAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            // Binds the views by hand and reports the first missing one
            int missingId = 2131362253;
            TextView firstLabel = (TextView) ViewBindings.findChildViewById(itemView, 2131362253);
            if (firstLabel != null) {
                missingId = 2131362254;
                TextView secondLabel = (TextView) ViewBindings.findChildViewById(itemView, 2131362254);
                if (secondLabel != null) {
                    RelativeLayout layout = (RelativeLayout) itemView;
                    missingId = 2131362457;
                    ImageView thumbView = (ImageView) ViewBindings.findChildViewById(itemView, 2131362457);
                    if (thumbView != null) {
                        missingId = 2131363528;
                        TextView badgeView = (TextView) ViewBindings.findChildViewById(itemView, 2131363528);
                        if (badgeView != null) {
                            binding = new FolderItemBinding(layout, firstLabel, secondLabel, layout, thumbView, badgeView);
                            // context is assigned only when every view was found; each failure
                            // path throws instead.
                            this.context = context;
                            return;
                        }
                    }
                }
            }
            // The missing id is turned into its resource name for the exception message.
            String resourceName = itemView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Only the folder root reacts; the name is re-read from the cursor at the current
            // adapter position rather than kept from binding.
            if (id == R.id.item_folder) {
                adapter.cursor.moveToPosition(getBindingAdapterPosition());
                String folderName = adapter.cursor.getString(adapter.cursor.getColumnIndex("folder name"));

                GalleryActivity galleryActivity1 = (GalleryActivity) adapter.listener;
                // A null or empty folder name opens nothing.
                if (TextUtils.isEmpty(folderName))
                    return;

                galleryActivity1.openFolder(galleryActivity1.selectedImages, folderName);
            }
        }
    }

    /**
     * Media cell: toggles selection on tap within a 30-item cap and starts its own thumbnail load
     * when needed.
     */
    public final class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final Context context;
        public final ImageItemBinding binding;
        public final GalleryAdapter adapter;

        public ImageViewHolder(Context context, View itemView, GalleryAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            this.context = context;
            // Binds the views by hand and reports the first missing one
            int missingId = 2131362430;
            ImageView itemImage = (ImageView) ViewBindings.findChildViewById(itemView, 2131362430);
            if (itemImage != null) {
                missingId = 2131363190;
                ImageView checkmark = (ImageView) ViewBindings.findChildViewById(itemView, 2131363190);
                if (checkmark != null) {
                    missingId = 2131363576;
                    ImageView videoIcon = (ImageView) ViewBindings.findChildViewById(itemView, 2131363576);
                    if (videoIcon != null) {
                        binding = new ImageItemBinding((SquareRelativeLayout) itemView, itemImage, checkmark, videoIcon);
                        return;
                    }
                }
            }
            String resourceName = itemView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        @Override
        public void onClick(View view) {

            int position = getBindingAdapterPosition();

            // Taps use the same reversed mapping as binding, so the cursor lands on the row this
            // cell shows.
            int reversePosition = this.adapter.reversePosition(position);
            this.adapter.cursor.moveToPosition(reversePosition);

            int id = view.getId();
            if (id == R.id.item_image) {
                String mediaData = MediaFileUtils.getMediaUriFromCursor(this.adapter.cursor);
                boolean isExist = adapter.getSelectedPaths().contains(mediaData);
                if (isExist) {
                    this.toggleSelection(adapter.cursor, true);
                } else {
                    // The cap applies only when adding: with 30 images picked, a tap on an
                    // unpicked cell shows a toast and changes nothing, while a tap on a picked one
                    // still removes it.
                    if (adapter.getSelectedImages().size() >= 30) {

                        Toast.makeText(context, context.getResources().getString(R.string.alert_max_photos_selected), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    this.toggleSelection(adapter.cursor, false);
                }
            }
        }

        public final void loadThumbnail(ContentResolver cr, final String mediaType, final String mediaData, final String mediaId, final int position) {
            // The placeholder goes in first so a recycled cell does not keep its old picture while
            // the load runs.
            this.binding.itemImage.setImageResource(R.drawable.ico_not_photo);
            int key = position;
            if (adapter.imageCache == null)
                adapter.imageCache = new HashMap<Integer, Image>();

            // A cache hit loads the cached thumbnail URI at once; a miss queues a ThumbnailLoader
            // on the shared executor.
            boolean isExist = adapter.imageCache.containsKey(key);
            if (isExist) {

                if (adapter.imageCache == null)
                    adapter.imageCache = new HashMap<Integer, Image>();
                String thumb = adapter.imageCache.get(key).thumbUri;
                ImageLoader.loadImage(context, thumb, this.binding.itemImage, R.drawable.ico_not_photo);
            } else {
                ThumbnailLoader loader1 = adapter.new ThumbnailLoader(context, cr, position, mediaData, mediaId, mediaType);
                if (adapter.executor == null)
                    adapter.executor = Executors.newCachedThreadPool();
                adapter.executor.execute(loader1);
            }

        }

        public final void hideCheckmark() {
            ScreenshotListener listener = this.adapter.listener;
            // Reads the field directly; onBindViewHolder and toggleSelection create it through
            // getSelectedPaths before calling this.
            int N = this.adapter.selectedPaths.size();

            ((GalleryActivity) listener).updateSelectionCount(N);
            this.binding.checkmark.setVisibility(View.GONE);
            // Removing the color filter undoes the darkening applied by showCheckmark.
            this.binding.itemImage.clearColorFilter();
        }

        /**
         * Adds or removes the row the caller has already moved the cursor to; isAlreadySelected
         * picks the branch.
         */
        public final void toggleSelection(Cursor cursor, boolean isAlreadySelected) {
            String mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
            String mediaExt = null;
            // Extension from the mime type, else the display name, else the file path
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Each failed step throws to fall through to the next source; below Q this block
                // is skipped and mediaExt stays null.
                try {
                    if (!TextUtils.isEmpty(mimeType)) {
                        // For example image/jpeg gives jpg.
                        mediaExt = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                        if (TextUtils.isEmpty(mediaExt)) throw new Exception();
                    } else throw new Exception();
                } catch (Exception ignored) {
                    try {
                        @SuppressLint("Range") final String filepath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                        if (!TextUtils.isEmpty(filepath)) {
                            // For example a display name ending in .png gives png.
                            mediaExt = MimeTypeMap.getFileExtensionFromUrl(filepath);
                            if (TextUtils.isEmpty(mediaExt)) throw new Exception();
                        } else throw new Exception();
                    } catch (Exception ex) {
                        try {
                            @SuppressLint("Range") final String filepath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                            if (!TextUtils.isEmpty(filepath)) {
                                mediaExt = MimeTypeMap.getFileExtensionFromUrl(filepath);
                                if (TextUtils.isEmpty(mediaExt)) {
                                    // Every source that yields nothing ends with a null extension,
                                    // not an exception.
                                    mediaExt = null;
                                }
                            } else {
                                mediaExt = null;
                            }
                        } catch (Exception e) {
                            mediaExt = null;
                        }
                    }
                }
            }

            String mediaData = MediaFileUtils.getMediaUriFromCursor(cursor);

            if (isAlreadySelected) {
                int position = getBindingAdapterPosition();
                adapter.getSelectedPaths().remove(mediaData);
                // On a HashSet this removes the boxed position value, not an element at an index.
                adapter.getSelectedIds().remove(position);

                for (Image imageToRemove : adapter.getSelectedImages()) {


                    if (imageToRemove.imageUri.equals(mediaData)) {
                        adapter.getSelectedImages().remove(imageToRemove);


                        String selectedFolderName = imageToRemove.selectedFolderName;

                        if (!TextUtils.isEmpty(selectedFolderName)) {

                            GalleryActivity galleryActivity1 = (GalleryActivity) adapter.listener;
                            if (galleryActivity1.folderCounts.containsKey(selectedFolderName)) {
                                // A count of 2 becomes 1; a count of 1, or a null entry, removes
                                // the key so the folder badge disappears.
                                Integer counter = galleryActivity1.folderCounts.get(selectedFolderName);
                                if (counter != null && counter > 1) {
                                    galleryActivity1.folderCounts.put(selectedFolderName, counter - 1);
                                } else {
                                    galleryActivity1.folderCounts.remove(selectedFolderName);
                                }
                            }

                        }

                        // Stopping after the first match removes one Image only and ends the
                        // for-each before it would iterate the list it just modified, which would
                        // throw ConcurrentModificationException.
                        break;
                    }

                }
                // Runs after removal so the activity receives the reduced count.
                hideCheckmark();
                return;
            }

            int position = getBindingAdapterPosition();
            adapter.getSelectedPaths().add(mediaData);
            adapter.getSelectedIds().add(position);

            // Built from the URI, the adapter's bucket id and the extension found above, which is
            // null below Q.
            Image imageToAdd = new Image(mediaData, "", this.adapter.bucketId, mediaExt);
            // Same mime rule as binding: anything without "image" is flagged as a video.
            if (mimeType != null && !mimeType.contains("image"))
                imageToAdd.video = true;
            adapter.getSelectedImages().add(imageToAdd);
            ((GalleryActivity) adapter.listener).incrementFolderCount(this.adapter.bucketId);
            showCheckmark();
        }

        /**
         * Also runs on bind for items already picked, so positions of picks seeded from the
         * constructor reach selectedIds for clearSelection.
         */
        public final void showCheckmark() {
            ScreenshotListener listener = this.adapter.listener;
            int N = this.adapter.selectedPaths.size();
            ((GalleryActivity) listener).updateSelectionCount(N);

            int position = getBindingAdapterPosition();

            this.adapter.getSelectedIds().add(position);

            this.binding.checkmark.setVisibility(View.VISIBLE);
            // Black at alpha 100 of 255 darkens the picked thumbnail by about 40 percent.
            this.binding.itemImage.setColorFilter(Color.argb(100, 0, 0, 0));
        }


    }

    /**
     * Background task that reads one media item through MediaMetadataReader and posts the result
     * to the main thread.
     */
    public final class ThumbnailLoader implements Runnable {

        public final GalleryAdapter adapter = GalleryAdapter.this;

        public final ContentResolver cr_v1;
        public final int position_v1;
        public final String mediaData_v1;
        public final String mediaType_v1;
        public final String mediaId_v1;
        /**
         * One reader is created per task, with the holder's context.
         */
        public final MediaMetadataReader thumbnailLoader;

        public ThumbnailLoader(Context context, ContentResolver cr_v1, int position_v1, String mediaData_v1, String mediaId_v1, String mediaType_v1) {
            this.cr_v1 = cr_v1;
            this.position_v1 = position_v1;
            this.thumbnailLoader = new MediaMetadataReader(context);
            this.mediaData_v1 = mediaData_v1;
            this.mediaId_v1 = mediaId_v1;
            this.mediaType_v1 = mediaType_v1;
        }

        @Override
        public final void run() {

            try {
                // A non-numeric or null id makes Long.valueOf throw, which the catch below
                // absorbs.
                Image image = thumbnailLoader.read(Long.valueOf(mediaId_v1), cr_v1, mediaType_v1, mediaData_v1);
                if (image != null) {
                    // The type string chosen at bind time sets the video flag on the result.
                    if (mediaType_v1.equals("videos")) {
                        image.video = true;
                    } else if (mediaType_v1.equals("images")) {
                        image.video = false;
                    }
                }

                if (image != null) {
                    GalleryAdapter adapter = GalleryAdapter.this;
                    if (adapter.mainHandler == null)
                        adapter.mainHandler = new Handler(Looper.getMainLooper());
                    // Hands this task and the image to an ImageRunnable posted on the main looper,
                    // so any view work happens on the UI thread.
                    adapter.mainHandler.post(new ImageRunnable(9, this, image));
                }
            } catch (Exception e) {
                // Failures are dropped and the cell keeps the placeholder set in loadThumbnail.
                e.toString();
            }

        }
    }


}
