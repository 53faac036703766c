/*
 * Wraps a ConstraintLayout root and the nested LockedOverlayBinding of a layout included inside
 * it; getRoot returns the outer root, not the nested binding's root.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class IncludeBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;
    public final LockedOverlayBinding contentBinding;

    public IncludeBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LockedOverlayBinding contentBinding) {
        this.rootView = rootView;
        this.contentBinding = contentBinding;
    }


    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

}
