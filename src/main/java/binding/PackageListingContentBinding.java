/*
 * Groups the views of a nested campaign block into one immutable object whose constructor only
 * stores what it is given. It nests a second binding, detailsBinding, so the focused package's
 * texts are reached as content.detailsBinding.detailsTitle rather than being flattened into this
 * class. getRoot returns the block's ConstraintLayout, so the whole block can be shown, hidden or
 * measured through that one view.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import lokal.libraries.design.views.LokalMaterialButton;

/**
 * The campaign block included in a package listing: animation in its aspect-ratio frame, primary
 * and secondary buttons, image, secondary image, the focused package's details, title and
 * subtitle. Built by PackageListingBinding.bind.
 */
public final class PackageListingContentBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final AspectRatioFrameLayout aspectRatioLayout;
    @NonNull public final LottieAnimationView animationView;
    @NonNull public final LokalMaterialButton contentPrimaryButton;
    @NonNull public final LokalMaterialButton contentSecondaryButton;
    @NonNull public final AppCompatImageView imageView;
    @NonNull public final AppCompatImageView secondaryImageView;
    /**
     * Holds another binding rather than a view, so the caller must build the details binding
     * before constructing this one.
     */
    @NonNull public final PackageListingDetailsBinding detailsBinding;
    @NonNull public final AppCompatTextView contentTitle;
    @NonNull public final AppCompatTextView contentSubtitle;

    /**
     * Views share types in pairs (two buttons, two images, and contentTitle and contentSubtitle as
     * text views), so the caller's argument order decides which view lands in which field; the
     * compiler cannot catch a swap.
     */
    public PackageListingContentBinding(@NonNull ConstraintLayout root,
            @NonNull AspectRatioFrameLayout aspectRatioLayout, @NonNull LottieAnimationView animationView,
            @NonNull LokalMaterialButton contentPrimaryButton, @NonNull LokalMaterialButton contentSecondaryButton,
            @NonNull AppCompatImageView imageView, @NonNull AppCompatImageView secondaryImageView,
            @NonNull PackageListingDetailsBinding detailsBinding, @NonNull AppCompatTextView contentTitle,
            @NonNull AppCompatTextView contentSubtitle) {
        this.root = root;
        this.aspectRatioLayout = aspectRatioLayout;
        this.animationView = animationView;
        this.contentPrimaryButton = contentPrimaryButton;
        this.contentSecondaryButton = contentSecondaryButton;
        this.imageView = imageView;
        this.secondaryImageView = secondaryImageView;
        this.detailsBinding = detailsBinding;
        this.contentTitle = contentTitle;
        this.contentSubtitle = contentSubtitle;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
