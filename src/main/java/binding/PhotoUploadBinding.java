/*
 * Views of the full-screen "upload a suitable photo" dialog (layout dialog_photo_upload) that
 * PhotoUploadDialog looks up and keeps.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalMaterialButton;

/**
 * A constructor-fed holder: every field is set once from the arguments and never changes, and the
 * binding performs no lookups of its own.
 */
public final class PhotoUploadBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final LokalImageView closeImage;
    @NonNull public final LokalMaterialButton button;
    @NonNull public final AppCompatImageView ivBanner;
    @NonNull public final LinearLayoutCompat llPoints;
    @NonNull public final AppCompatTextView tvPoint1;
    @NonNull public final AppCompatTextView tvPoint2;
    @NonNull public final AppCompatTextView tvPoint3;

    /**
     * The three AppCompatTextView parameters are told apart only by position, so tvPoint1 must
     * come before tvPoint2 and tvPoint3; a reordered call compiles and shows the points in the
     * wrong views.
     */
    public PhotoUploadBinding(@NonNull ConstraintLayout root, @NonNull LokalImageView closeImage,
            @NonNull LokalMaterialButton button, @NonNull AppCompatImageView ivBanner,
            @NonNull LinearLayoutCompat llPoints, @NonNull AppCompatTextView tvPoint1,
            @NonNull AppCompatTextView tvPoint2, @NonNull AppCompatTextView tvPoint3) {
        this.root = root;
        this.closeImage = closeImage;
        this.button = button;
        this.ivBanner = ivBanner;
        this.llPoints = llPoints;
        this.tvPoint1 = tvPoint1;
        this.tvPoint2 = tvPoint2;
        this.tvPoint3 = tvPoint3;
    }

    /**
     * Returns the ConstraintLayout root typed as View, as ViewBinding requires.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
