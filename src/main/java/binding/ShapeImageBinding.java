/*
 * Pairs a ConstraintLayout root with one ShapeableImageView; getRoot returns the root as stored.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import lokal.feature.matrimony.R;

import com.google.android.material.imageview.ShapeableImageView;

public final class ShapeImageBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;
    public final ShapeableImageView photo;

    public ShapeImageBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ShapeableImageView photo) {
        this.root = rootView;
        this.photo = photo;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ShapeImageBinding bind(@NonNull View rootView) {
        return new ShapeImageBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.photo));
    }

}
