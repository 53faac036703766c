/*
 * Serves two layouts through one class. One constructor takes a ConstraintLayout root with image
 * header and footer and an InfiniteViewPager2 as bottomBar; the other takes a NestedScrollView
 * root with RelativeLayout header and bottomBar. Each constructor sets variant itself, and getRoot
 * reads variant to pick which stored view is the root. The fields' runtime classes therefore
 * differ by variant while their declared types stay general.
 */
package binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import lokal.libraries.common.ui.widgets.circularviewpager.InfiniteViewPager2;

public final class LayoutPackageDetailsBinding implements ViewBinding {

    // 0: root is rootView, otherwise root is the scroll container.
    public final int variant;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ViewGroup scrollContainer;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final View header;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ViewGroup bottomBar;

    @NonNull
    public final View footer;

    public LayoutPackageDetailsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView avatar,
            @NonNull ImageView header,
            @NonNull ImageView footer,
            @NonNull ConstraintLayout scrollContainer,
            @NonNull TextView titleText,
            @NonNull InfiniteViewPager2 bottomBar) {
        // Fixed at 0 because in this layout rootView is the root; callers cannot choose variant.
        this.variant = 0;
        this.rootView = rootView;
        this.avatar = avatar;
        this.scrollContainer = scrollContainer;
        this.header = header;
        this.titleText = titleText;
        this.bottomBar = bottomBar;
        this.footer = footer;
    }

    @NonNull
    @Override
    public View getRoot() {
        switch (variant) {
            case 0:
                return rootView;
            default:
                // The cast holds because only the second constructor sets variant 1, and it takes
                // scrollContainer as a NestedScrollView.
                return (NestedScrollView) scrollContainer;
        }
    }

    public LayoutPackageDetailsBinding(
            @NonNull NestedScrollView scrollContainer,
            @NonNull RelativeLayout header,
            @NonNull ConstraintLayout rootView,
            @NonNull NestedScrollView footer,
            @NonNull TextView titleText,
            @NonNull ImageView avatar,
            @NonNull RelativeLayout bottomBar) {
        // In this form rootView is an inner ConstraintLayout rather than the root, and
        // scrollContainer is what getRoot returns.
        this.variant = 1;
        this.scrollContainer = scrollContainer;
        this.header = header;
        this.rootView = rootView;
        this.footer = footer;
        this.titleText = titleText;
        this.avatar = avatar;
        this.bottomBar = bottomBar;
    }

}
