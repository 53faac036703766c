/*
 * Serves two layouts through one class. One constructor takes a ConstraintLayout root with image
 * header and footer and an InfiniteViewPager2 as bottomBar; the other takes a NestedScrollView
 * root with RelativeLayout header and bottomBar. Each constructor sets variant itself, and getRoot
 * reads variant to pick which stored view is the root. The fields' runtime classes therefore
 * differ by variant while their declared types stay general.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import lokal.feature.matrimony.R;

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


    /** The full-screen photo layout: close button, previous and next arrows and the pager. */
    @NonNull
    public static LayoutPackageDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.matrimony_full_screen_image, null, false);
        int[] ids = {R.id.closeBtn, R.id.previous, R.id.next, R.id.imageContainer, R.id.imageTitle, R.id.pager};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        return new LayoutPackageDetailsBinding((ConstraintLayout) root, (ImageView) views[0], (ImageView) views[1],
                (ImageView) views[2], (ConstraintLayout) views[3], (TextView) views[4], (InfiniteViewPager2) views[5]);
    }

    public ImageView getCloseBtn() {
        return avatar;
    }

    public ImageView getPrevious() {
        return (ImageView) header;
    }

    public ImageView getNext() {
        return (ImageView) footer;
    }

    /** The full-screen photo layout's title line, which counts the pages. */
    public TextView getPageCounter() {
        return titleText;
    }

    public InfiniteViewPager2 getPager() {
        return (InfiniteViewPager2) bottomBar;
    }
}
