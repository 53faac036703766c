/*
 * Shows images chosen in MatrimonyVerificationActivity in a RecyclerView, with an optional leading
 * "add image" tile. mode, together with whether the image list is empty, decides through
 * isImageMode and getItemViewType whether slot 0 is the tile (view type 2) or an image (view type
 * 1); getItemCount adds a slot for the tile. onCreateViewHolder builds the matching holder for
 * each type. Each holder casts its listener to MatrimonyVerificationActivity. The tile opens the
 * image picker, the remove icon drops an image from both the activity's selection and this
 * adapter, and the edit icon starts an activity for result with the current selection.
 */
package selection.ui;

import app.log.ActionUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.ImageItemBinding;
import binding.ImageLabelBinding;

import java.util.ArrayList;

import listeners.ClickCallback;

import lokal.feature.matrimony.ui.activity.MatrimonyVerificationActivity;
import lokal.libraries.common.models.gallery.Image;
import lokal.libraries.common.utils.ImageLoader;


public final class SelectedImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final ClickCallback listener;
    /**
     * 1 and 5 show only images; 3 and 4 show only images once any exist; 2 always leads with the
     * add tile. The only constructor sets 2.
     */
    public final int mode;
    /**
     * Passed to each AddImageViewHolder as showMargins; the constructor sets it to true, so the
     * tile's icons show and its left margin is applied.
     */
    public final boolean showHeader;
    /**
     * May be null until getImages creates it; the constructor keeps the caller's list itself, not
     * a copy.
     */
    public ArrayList<Image> images;

    static {
        "debug_app : ".concat(SelectedImagesAdapter.class.getSimpleName());
    }

    public SelectedImagesAdapter(final Activity activity, final ArrayList<Image> images, final ClickCallback listener) {
        this.showHeader = true;
        this.activity = activity;
        this.listener = listener;
        this.mode = 2;
        this.images = images;
        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // Counts one extra slot for the add tile whenever isImageMode is false. For example, mode
        // 2 with three images gives 4, and with no images gives 1, the tile alone.
        int n;
        if (this.isImageMode()) {
            n = this.getImages().size();
        } else {
            n = this.getImages().size() + 1;
        }
        return n;
    }

    @Override
    public final int getItemViewType(final int position) {
        final int mode = this.mode;
        int viewType;
        // Modes 1 and 5 always give 1. Otherwise an empty list gives 2 for its single slot, and a
        // non-empty list gives 2 only at position 0 in mode 2. For example, mode 2 with two images
        // yields 2, 1, 1, while mode 3 or 4 with two images yields 1, 1.
        if (mode != 1 && mode != 5) {
            if (this.getImages().size() > 0) {
                if (position == 0 && mode == 2) {
                    viewType = 2;
                } else {
                    viewType = 1;
                }
            } else {
                viewType = 2;
            }
        } else {
            viewType = 1;
        }
        return viewType;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AddImageViewHolder) {
            final AddImageViewHolder addImageViewHolder = (AddImageViewHolder) holder;
            final int itemCount = this.getItemCount();
            final ImageLabelBinding binding = addImageViewHolder.binding;
            ((ConstraintLayout) binding.bodyLayout).setOnClickListener(addImageViewHolder);
            final boolean showMargins = addImageViewHolder.showMargins;
            final View primaryIcon = binding.divider;
            final View secondaryIcon = binding.actionView;
            // With showMargins false the layout params are left as inflated.
            if (showMargins) {
                final ConstraintLayout contentLayout = (ConstraintLayout) binding.container;
                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) contentLayout.getLayoutParams();
                int leftMargin;
                // When the tile is the only item (no images), it sits flush at the left; a count
                // of 2 or more applies the dimension-resource margin.
                if (itemCount == 1) {
                    leftMargin = 0;
                }
                else {
                    leftMargin = addImageViewHolder.activity.getResources().getDimensionPixelSize(2131165278);
                }
                layoutParams.leftMargin = leftMargin;
                contentLayout.setLayoutParams(layoutParams);
                ((ImageView) secondaryIcon).setVisibility(View.VISIBLE);
                ((ImageView) primaryIcon).setVisibility(View.VISIBLE);
            }
            else {
                ((ImageView) secondaryIcon).setVisibility(View.GONE);
                ((ImageView) primaryIcon).setVisibility(View.GONE);
            }
        }
        else if (holder instanceof VerificationImageViewHolder) {
            final VerificationImageViewHolder verificationImageViewHolder = (VerificationImageViewHolder) holder;
            int index;
            // Outside image mode slot 0 is the add tile, so slot 1 reads image index 0; in image
            // mode slots and indexes match.
            if (!this.isImageMode()) {
                index = position - 1;
            }
            else {
                index = position;
            }
            final Image image = this.images.get(index);
            final int imageType = VerificationImageViewHolder.imageType;
            final String thumbUri = image.thumbUri;
            final boolean video = image.video;
            final Context context = verificationImageViewHolder.context;
            final ImageItemBinding binding2 = verificationImageViewHolder.binding;
            // Videos hide the edit icon; both branches set the same overlay drawable.
            if (video) {
                ((ImageView) binding2.editIcon).setVisibility(View.GONE);
                ((ImageView) binding2.overlayIcon).setImageDrawable(context.getResources().getDrawable(2131231292));
            }
            else {
                ((ImageView) binding2.editIcon).setVisibility(View.VISIBLE);
                ((ImageView) binding2.overlayIcon).setImageDrawable(context.getResources().getDrawable(2131231292));
            }
            final int mode = verificationImageViewHolder.mode;
            final View itemView = verificationImageViewHolder.itemView;
            // -1 is MATCH_PARENT. Mode 1 hides all three icons, squares the card corners and
            // stretches the root to full width; mode 5 squares and stretches but keeps the icons;
            // mode 4 only stretches.
            if (mode == 1) {
                ((ImageView) binding2.removeIcon).setVisibility(View.GONE);
                ((ImageView) binding2.overlayIcon).setVisibility(View.GONE);
                ((ImageView) binding2.editIcon).setVisibility(View.GONE);
                ((CardView) itemView.findViewById(2131363343)).setRadius(0.0f);
                final RelativeLayout relativeLayout = (RelativeLayout) binding2.rootLayout;
                final ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
                layoutParams.width = -1;
                relativeLayout.setLayoutParams(layoutParams);
            }
            if (mode == 5) {
                ((CardView) itemView.findViewById(2131363343)).setRadius(0.0f);
                final RelativeLayout relativeLayout2 = (RelativeLayout) binding2.rootLayout;
                final ViewGroup.LayoutParams layoutParams2 = relativeLayout2.getLayoutParams();
                layoutParams2.width = -1;
                relativeLayout2.setLayoutParams(layoutParams2);
            }
            if (mode == 4) {
                final RelativeLayout relativeLayout3 = (RelativeLayout) binding2.rootLayout;
                final ViewGroup.LayoutParams layoutParams3 = relativeLayout3.getLayoutParams();
                layoutParams3.width = -1;
                relativeLayout3.setLayoutParams(layoutParams3);
            }
            // Remove and edit clicks both reach this holder's onClick, which tells them apart by
            // view id.
            ImageLoader.loadImageWithFade(context, image.imageUri, (ImageView) binding2.imageView, 2131231615);
            ((ImageView) binding2.removeIcon).setOnClickListener(verificationImageViewHolder);
            ((ImageView) binding2.editIcon).setOnClickListener(verificationImageViewHolder);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup recyclerView, final int viewType) {
        final ClickCallback listener = this.listener;
        final Activity activity = this.activity;
        // Type 1 builds an image holder that copies the adapter's mode; type 2 builds the add tile
        // with showHeader as its showMargins; any other type throws IllegalArgumentException
        // naming the type.
        if (viewType != 1) {
            if (viewType != 2) {
                throw new IllegalArgumentException("unsupported view type = " + viewType);
            }
            return new AddImageViewHolder(activity, LayoutInflater.from(recyclerView.getContext()).inflate(2131558595, recyclerView, false), listener, this.showHeader);
        }
        return new VerificationImageViewHolder(activity, LayoutInflater.from(recyclerView.getContext()).inflate(2131558665, recyclerView, false), listener, this.mode);
    }

    /**
     * Creates the list on first use, so callers never get null.
     */
    public final ArrayList<Image> getImages() {
        if (this.images == null) {
            this.images = new ArrayList<Image>();
        }
        return this.images;
    }

    // True when no leading "add image" item is shown
    public final boolean isImageMode() {
        final int mode = this.mode;
        boolean imageMode;
        // Modes 1 and 5 always count; 3 and 4 count only once an image exists; 2 and any other
        // value never count. For example, mode 4 with no images returns false, so the add tile
        // fills the single slot.
        if (mode != 1 && mode != 5 && (mode != 4 && mode != 3 || this.getImages().isEmpty())) {
            imageMode = false;
        }
        else {
            imageMode = true;
        }
        return imageMode;
    }

    /**
     * Both branches clear the list in place and trigger a full refresh, so an empty argument
     * leaves the adapter empty. Passing the adapter's own list would also empty it, because clear
     * runs before addAll.
     */
    public final void setImages(final ArrayList<Image> list) {
        if (!list.isEmpty()) {
            this.getImages().clear();
            this.getImages().addAll(list);
            this.notifyDataSetChanged();
        }
        else {
            this.getImages().clear();
            this.notifyDataSetChanged();
        }
    }

    /**
     * Holder for the add tile; it handles its own clicks and forwards picker requests to the
     * listener.
     */
    public static final class AddImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final Activity activity;
        public final ClickCallback listener;
        public final boolean showMargins;
        public final ImageLabelBinding binding;

        /**
         * Child lookups run in order, and missingId holds the id being tried, so the
         * NullPointerException names the first absent view. The inflated root must be a
         * ConstraintLayout.
         */
        public AddImageViewHolder(final Activity activity, final View view, final ClickCallback listener, final boolean showMargins) {
            super(view);
            this.activity = activity;
            this.listener = listener;
            this.showMargins = showMargins;
            int missingId = 2131362318;
            final ConstraintLayout constraintLayout = (ConstraintLayout) view;
            final ImageView imageView = (ImageView) view.findViewById(2131362318);
            if (imageView != null) {
                final TextView textView = (TextView) view.findViewById(2131362319);
                if (textView != null) {
                    final ImageView imageView2 = (ImageView) view.findViewById(2131362660);
                    if (imageView2 != null) {
                        final ImageView imageView3 = (ImageView) view.findViewById(2131362702);
                        if (imageView3 != null) {
                            this.binding = new ImageLabelBinding(constraintLayout, constraintLayout, imageView, textView, imageView2, imageView3);
                            if (activity != null) {
                                // Size the item to the screen width minus the side spacing
                                final DisplayMetrics displayMetrics = new DisplayMetrics();
                                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                // Width becomes screen width minus the dimension resource; for
                                // example, 1080 minus 96 gives 984 pixels. A reported width of 0,
                                // or a null activity, leaves the inflated width as it was.
                                final int widthPixels = displayMetrics.widthPixels;
                                final int dimensionPixelSize = activity.getResources().getDimensionPixelSize(2131165277);
                                if (widthPixels != 0) {
                                    final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) constraintLayout.getLayoutParams();
                                    layoutParams.width = widthPixels - dimensionPixelSize;
                                    constraintLayout.setLayoutParams(layoutParams);
                                }
                            }
                            return;
                        }
                        missingId = 2131362702;
                    }
                    else {
                        missingId = 2131362660;
                    }
                }
                else {
                    missingId = 2131362319;
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        @Override
        public final void onClick(final View view) {
            // Only a click from this id opens the picker. The listener is cast to
            // MatrimonyVerificationActivity, so any other ClickCallback would throw
            // ClassCastException here.
            if (view.getId() == 2131362317) {
                ((MatrimonyVerificationActivity) this.listener).openImagePicker();
            }
        }
    }

    /**
     * Holder for one chosen image; its mode is copied from the adapter at creation and drives the
     * styling in onBindViewHolder.
     */
    public static final class VerificationImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static final int imageType;
        public final Context context;
        public final ClickCallback listener;
        public final int mode;
        public final ImageItemBinding binding;

        static {
            imageType = 0;
        }

        /**
         * Uses the same ordered lookup and missingId reporting as the add tile holder; the root
         * must be a RelativeLayout, and all five children must exist before binding is built.
         */
        public VerificationImageViewHolder(final Activity context, final View view, final ClickCallback listener, final int mode) {
            super(view);
            this.context = context;
            this.listener = listener;
            this.mode = mode;
            int missingId = 2131362725;
            final ImageView imageView = (ImageView) view.findViewById(2131362725);
            if (imageView != null) {
                final ImageView imageView2 = (ImageView) view.findViewById(2131363104);
                if (imageView2 != null) {
                    final ImageView imageView3 = (ImageView) view.findViewById(2131363342);
                    if (imageView3 != null) {
                        final CardView cardView = (CardView) view.findViewById(2131363343);
                        if (cardView != null) {
                            final ImageView imageView4 = (ImageView) view.findViewById(2131363539);
                            if (imageView4 != null) {
                                this.binding = new ImageItemBinding((RelativeLayout) view, imageView, imageView2, imageView3, cardView, imageView4, 2);
                                return;
                            }
                            missingId = 2131363539;
                        }
                        else {
                            missingId = 2131363343;
                        }
                    }
                    else {
                        missingId = 2131363342;
                    }
                }
                else {
                    missingId = 2131363104;
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        @Override
        public final void onClick(final View view) {
            final int id = view.getId();
            final ClickCallback listener = this.listener;
            if (id == 2131363104) {
                final int position = this.getBindingAdapterPosition();
                final MatrimonyVerificationActivity matrimonyVerificationActivity = (MatrimonyVerificationActivity) listener;
                // Clicks are ignored while the activity reports an upload in progress; the tap is
                // logged before any change.
                if (!matrimonyVerificationActivity.uploadInProgress) {
                    matrimonyVerificationActivity.analytics.logEvent(ActionUtils.selfProfileDetailBundle(matrimonyVerificationActivity, matrimonyVerificationActivity.profile, null), "tap_remove");
                    // With p the value from d(), the activity's selection changes only when 0 < p
                    // < item count, since slot 0 is the add tile. Image p - 1 is removed,
                    // deselected and written back, and submit stays enabled only while images
                    // remain.
                    if (position > 0 && position < matrimonyVerificationActivity.selectedImagesAdapter.getItemCount()) {
                        final ArrayList<Image> images = matrimonyVerificationActivity.imageSelection.getImages();
                        if (images != null && !images.isEmpty()) {
                            final String value = String.valueOf(position);
                            final Bundle bundle = new Bundle();
                            if (value != null) {
                                bundle.putString("position", value);
                            }
                            final Image image = images.get(position - 1);
                            images.remove(image);
                            matrimonyVerificationActivity.imageSelection.updateCount(matrimonyVerificationActivity, image, false);
                            matrimonyVerificationActivity.imageSelection.images = images;
                            matrimonyVerificationActivity.binding.uploadButton.setEnabled(true ^ images.isEmpty());
                        }
                    }
                    final SelectedImagesAdapter selectedImagesAdapter = matrimonyVerificationActivity.selectedImagesAdapter;
                    // The adapter's list is trimmed separately at p - 1 within its own bounds.
                    // With three images and p = 2, index 1 goes and notifyItemRangeRemoved receives (2, 1).
                    // Removing the last image calls notifyDataSetChanged instead, which also
                    // rebinds the add tile, whose margin depends on the item count.
                    final int index = position - 1;
                    if (index >= 0) {
                        if (index < selectedImagesAdapter.getImages().size()) {
                            selectedImagesAdapter.getImages().remove(index);
                            if (selectedImagesAdapter.getImages().size() > 0) {
                                selectedImagesAdapter.notifyItemRangeRemoved(position, 1);
                            }
                            else {
                                selectedImagesAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    else {
                        selectedImagesAdapter.getClass();
                    }
                }
            }
            else if (id == 2131362725) {
                final int position2 = this.getBindingAdapterPosition();
                final MatrimonyVerificationActivity matrimonyVerificationActivity2 = (MatrimonyVerificationActivity) listener;
                if (!matrimonyVerificationActivity2.uploadInProgress) {
                    matrimonyVerificationActivity2.analytics.logEvent(ActionUtils.selfProfileDetailBundle(matrimonyVerificationActivity2, matrimonyVerificationActivity2.profile, null), "tap_edit");
                    // Edit uses the same guards as remove. The extras carry the whole current
                    // selection and the zero-based index p - 1 (p = 1 sends 0), and the result
                    // returns under request code 7.
                    if (position2 > 0 && position2 < matrimonyVerificationActivity2.selectedImagesAdapter.getItemCount()) {
                        final ArrayList<Image> images2 = matrimonyVerificationActivity2.imageSelection.getImages();
                        if (images2 != null && !images2.isEmpty()) {
                            final Intent intent = new Intent();
                            intent.setAction("get.lokal.paschimmaharashtramatrimony.imageedit.ACTION_VIEW");
                            intent.putExtra("previous selected items", images2);
                            intent.putExtra("edit_image_position", position2 - 1);
                            matrimonyVerificationActivity2.startActivityForResult(intent, 7);
                        }
                    }
                }
            }
        }
    }
}
