/*
 * Binds a layout whose only referenced view is its ConstraintLayout root, which the constructor
 * stores and getRoot returns unchanged; ListBinding holds one of these as a nested header binding.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SimpleBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    public SimpleBinding(
            @NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

}
