/*
 * Gives typed, final access to the views of one layout rooted at a ConstraintLayout, built around
 * a CropImageView with text, button and image views beside it. The constructor only stores what it
 * receives, so each field is set once and never changes.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import lokal.libraries.common.utils.image_crop.CropImageView;
import lokal.libraries.design.views.LokalMaterialButton;

public final class CropImageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final CropImageView cropImage;
    @NonNull
    public final ConstraintLayout panel;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView footerText;

    @NonNull
    public final View separator;
    @NonNull
    public final LokalMaterialButton primaryButton;
    @NonNull
    public final LokalMaterialButton secondaryButton;
    @NonNull
    public final ImageView image;

    /**
     * The arguments come in a different order from the field declarations, and several share a
     * type (three TextViews, two buttons). Callers must pass them exactly as listed, because
     * swapping titleText and subtitleText would still compile and bind the wrong views.
     */
    public CropImageBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView image,
            @NonNull LokalMaterialButton primaryButton,
            @NonNull LokalMaterialButton secondaryButton,
            @NonNull CropImageView cropImage,
            @NonNull View separator,
            @NonNull ConstraintLayout panel,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.cropImage = cropImage;
        this.panel = panel;
        this.image = image;
        this.titleText = titleText;
        this.separator = separator;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the stored root without a cast, since it is already typed ConstraintLayout.
        return rootView;
    }

}
