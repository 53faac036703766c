/*
 * Holds view references for one inflated layout, filled once through the constructor and then only
 * read. Nothing here looks views up or checks them: the caller supplies every child, and because
 * the fields are final they keep those same objects for the binding's life. getRoot hands back the
 * top ConstraintLayout, so the binding can be passed wherever a ViewBinding is expected.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import lokal.libraries.design.views.LokalMaterialButton;

/**
 * Views of the old package listing screen's footer stub: the campaign animation in its
 * aspect-ratio frame, the buy and back buttons, the placeholder image, the package list and the
 * title. ListingInflateListener looks the children up and builds it.
 */
public final class ListingBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final AspectRatioFrameLayout aspectRatioLayout;
    @NonNull public final LottieAnimationView animationView;
    @NonNull public final LokalMaterialButton buyButton;
    @NonNull public final AppCompatImageView backButton;
    @NonNull public final AppCompatImageView imageView;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final AppCompatTextView titleView;

    /**
     * Several parameters share a type (backButton and imageView are both AppCompatImageView), so
     * the caller's argument order alone decides which view lands in which field; a swap compiles
     * and binds the wrong views.
     */
    public ListingBinding(@NonNull ConstraintLayout root,
                          @NonNull AspectRatioFrameLayout aspectRatioLayout,
                          @NonNull LottieAnimationView animationView,
                          @NonNull LokalMaterialButton buyButton,
                          @NonNull AppCompatImageView backButton,
                          @NonNull AppCompatImageView imageView,
                          @NonNull RecyclerView recyclerView,
                          @NonNull AppCompatTextView titleView) {
        this.root = root;
        this.aspectRatioLayout = aspectRatioLayout;
        this.animationView = animationView;
        this.buyButton = buyButton;
        this.backButton = backButton;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the same object as the root field, typed as View as ViewBinding requires.
        return root;
    }
}
