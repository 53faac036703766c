/*
 * Gives final, typed access to a screen rooted at a RelativeLayout with a header, progress bar,
 * tabs, a swipe-controlled pager and an action button, plus two nested bindings for included
 * sections. It performs no lookup itself, so whoever constructs it must already hold every view
 * and nested binding.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

import lokal.libraries.common.ui.widgets.CustomSwipeableScrollViewPager;
import lokal.libraries.design.views.LokalMaterialButton;

public final class ActivityProfileCreationBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final ImageView image;
    /**
     * A nested binding whose own root sits inside this layout; its own variant decides that root's
     * class.
     */
    @NonNull
    public final ButtonBarBinding sectionBinding;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RelativeLayout header;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final CustomSwipeableScrollViewPager pager;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final LokalMaterialButton actionButton;
    @NonNull
    public final ToolbarBinding tabsBinding;

    /**
     * The parameter order differs from the field order, and titleText and tabs come after
     * tabsBinding, so arguments must follow this list exactly.
     */
    public ActivityProfileCreationBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView image,
            @NonNull ButtonBarBinding sectionBinding,
            @NonNull RelativeLayout header,
            @NonNull ProgressBar progress,
            @NonNull LokalMaterialButton actionButton,
            @NonNull ToolbarBinding tabsBinding,
            @NonNull TextView titleText,
            @NonNull TabLayout tabs,
            @NonNull CustomSwipeableScrollViewPager pager) {
        this.rootView = rootView;
        this.image = image;
        this.sectionBinding = sectionBinding;
        this.tabsBinding = tabsBinding;
        this.header = header;
        this.progress = progress;
        this.titleText = titleText;
        this.tabs = tabs;
        this.actionButton = actionButton;
        this.pager = pager;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

}
