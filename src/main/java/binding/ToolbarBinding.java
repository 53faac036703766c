/*
 * Binding of one profile photo row (layout item_photo): a rounded square frame holding the photo
 * and a blurred copy of it.
 */
package binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.viewbinding.ViewBinding;

import lokal.libraries.common.ui.views.RoundedCornerConstraintLayout;

public final class ToolbarBinding implements ViewBinding {
    @NonNull public final RoundedCornerConstraintLayout rootView;
    @NonNull public final AspectRatioFrameLayout frame;
    @NonNull public final ImageView image;
    @NonNull public final ImageView photo;

    public ToolbarBinding(@NonNull RoundedCornerConstraintLayout rootView, @NonNull AspectRatioFrameLayout frame,
            @NonNull ImageView image, @NonNull ImageView photo) {
        this.rootView = rootView;
        this.frame = frame;
        this.image = image;
        this.photo = photo;
    }

    @NonNull
    @Override
    public RoundedCornerConstraintLayout getRoot() {
        return rootView;
    }
}
