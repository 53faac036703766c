/*
 * Holds the views of the zoom screen: the close button and the swipeable image pager under a
 * RelativeLayout root.
 */
package binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import lokal.libraries.common.ui.widgets.CustomSwipeableViewPager;

public final class ContentBinding implements ViewBinding {
    /**
     * Stored as given; nothing in this class reads it.
     */
    public final int variant;
    public final AppCompatImageView closeButton;
    public final CustomSwipeableViewPager zoomPanViewPager;
    public final RelativeLayout rootView;

    /**
     * Takes views already found by the caller and stores them without any lookup or check, unlike
     * the inflate-based bindings.
     */
    public ContentBinding(int variant, @NonNull AppCompatImageView closeButton,
                          @NonNull CustomSwipeableViewPager zoomPanViewPager, @NonNull RelativeLayout rootView) {
        this.variant = variant;
        this.closeButton = closeButton;
        this.zoomPanViewPager = zoomPanViewPager;
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
