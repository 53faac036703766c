/*
 * Views of one media cell of a gallery folder (image_item), looked up by
 * GalleryAdapter.ImageViewHolder.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import lokal.feature.matrimony.ui.customview.SquareRelativeLayout;

/**
 * Holds one gallery cell's views. The caller looks them up and passes them in, and nothing here
 * searches for or checks them.
 */
public final class ImageItemBinding implements ViewBinding {
    @NonNull
    public final SquareRelativeLayout rootView;
    @NonNull
    public final ImageView itemImage;
    @NonNull
    public final ImageView checkmark;
    @NonNull
    public final ImageView videoIcon;

    /**
     * Stores the four views as given. The root is a SquareRelativeLayout, while getRoot reports it
     * only as a View.
     */
    public ImageItemBinding(@NonNull SquareRelativeLayout rootView, @NonNull ImageView itemImage,
                            @NonNull ImageView checkmark, @NonNull ImageView videoIcon) {
        this.rootView = rootView;
        this.itemImage = itemImage;
        this.checkmark = checkmark;
        this.videoIcon = videoIcon;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
