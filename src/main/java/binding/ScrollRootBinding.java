/*
 * Holds a root and four child views, with a variant supplied by the caller that chooses which
 * class getRoot casts the root to. The children are kept as plain Views with no narrower typing.
 */
package binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import lokal.libraries.common.ui.views.RoundedCornerConstraintLayout;

public final class ScrollRootBinding implements ViewBinding {

    public final ViewGroup root;
    public final View headerView;
    public final View contentView;
    public final View footerView;
    public final View overlayView;
    // Selects which root type getRoot() casts to.
    public final int variant;

    /**
     * Nothing here checks variant against the class of rootView; a mismatch only shows when
     * getRoot runs.
     */
    public ScrollRootBinding(
            @NonNull ViewGroup rootView,
            @NonNull View headerView,
            @NonNull View contentView,
            @NonNull View footerView,
            @NonNull View overlayView,
            int variant) {
        this.variant = variant;
        this.root = rootView;
        this.headerView = headerView;
        this.contentView = contentView;
        this.footerView = footerView;
        this.overlayView = overlayView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // 0 and unknown values give ConstraintLayout, 1 gives NestedScrollView and 2 gives
        // RoundedCornerConstraintLayout. For example, variant 5 with a NestedScrollView root
        // throws ClassCastException.
        switch (variant) {
            case 0:
            default:
                return (ConstraintLayout) root;
            case 1:
                return (NestedScrollView) root;
            case 2:
                return (RoundedCornerConstraintLayout) root;
        }
    }

}
