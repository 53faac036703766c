/*
 * Gives final, typed access to a screen rooted at a RelativeLayout with a content layout, progress bar,
 * tab layout, a swipe-controlled view pager and an action button, plus two nested bindings for included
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
    public final ImageView backButton;
    /**
     * A nested binding whose own root sits inside this layout; its own variant decides that root's
     * class.
     */
    @NonNull
    public final ButtonBarBinding errorLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final CustomSwipeableScrollViewPager viewPager;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final LokalMaterialButton nextButton;
    @NonNull
    public final databinding.ToolbarBinding progressOverlay;

    /**
     * The parameter order differs from the field order, and titleText and tabLayout come after
     * progressOverlay, so arguments must follow this list exactly.
     */
    public ActivityProfileCreationBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView backButton,
            @NonNull ButtonBarBinding errorLayout,
            @NonNull RelativeLayout contentLayout,
            @NonNull ProgressBar progressBar,
            @NonNull LokalMaterialButton nextButton,
            @NonNull databinding.ToolbarBinding progressOverlay,
            @NonNull TextView titleText,
            @NonNull TabLayout tabLayout,
            @NonNull CustomSwipeableScrollViewPager viewPager) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.errorLayout = errorLayout;
        this.progressOverlay = progressOverlay;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.tabLayout = tabLayout;
        this.nextButton = nextButton;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

}
