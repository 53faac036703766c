/*
 * Pairs a ConstraintLayout root with the InfiniteViewPager2 it contains. Both are stored as given
 * at construction and never change, and getRoot returns the root rather than the pager.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import lokal.libraries.common.ui.widgets.circularviewpager.InfiniteViewPager2;

public final class PagerRootBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final InfiniteViewPager2 pager;

    public PagerRootBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull InfiniteViewPager2 pager) {
        this.rootView = rootView;
        this.pager = pager;
    }


    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

}
