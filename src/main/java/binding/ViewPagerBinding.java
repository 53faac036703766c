/*
 * Holds the views of a ConstraintLayout screen built around a ViewPager2: a profile image and
 * texts, a progress bar, two buttons, an inner content layout, a ViewStub, and nested header and
 * footer bindings. It only stores references and neither inflates the stub nor sets up the pager.
 */
package binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import lokal.libraries.design.views.LokalMaterialButton;

public final class ViewPagerBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final ImageView avatar;
    public final ViewPager2 pager;
    public final ProgressBar progress;
    public final TextView titleText;
    public final TextView bioText;
    public final AppCompatTextView statusText;
    public final TextView countText;
    public final LokalMaterialButton secondaryButton;
    public final LokalMaterialButton primaryButton;

    public final ConstraintLayout contentLayout;
    /**
     * A ViewStub replaces itself in the hierarchy when inflated, so after inflation this reference
     * no longer points to a view in the layout; use the view that inflate returns.
     */
    public final ViewStub stub;
    public final HeaderBinding headerBinding;
    public final FooterBinding footerBinding;


    /**
     * Fourteen arguments, many of the same type (four text views, two buttons, two
     * ConstraintLayouts), must be passed in exactly this order, which differs from the field
     * order.
     */
    public ViewPagerBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView avatar,
            @NonNull LokalMaterialButton secondaryButton,
            @NonNull LokalMaterialButton primaryButton,
            @NonNull ViewStub stub,
            @NonNull HeaderBinding headerBinding,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ProgressBar progress,
            @NonNull FooterBinding footerBinding,
            @NonNull TextView titleText,
            @NonNull TextView bioText,
            @NonNull AppCompatTextView statusText,
            @NonNull TextView countText,
            @NonNull ViewPager2 pager) {
        this.root = rootView;
        this.avatar = avatar;
        this.pager = pager;
        this.contentLayout = contentLayout;
        this.progress = progress;
        this.titleText = titleText;
        this.bioText = bioText;
        this.statusText = statusText;
        this.countText = countText;
        this.secondaryButton = secondaryButton;
        this.primaryButton = primaryButton;
        this.stub = stub;
        this.headerBinding = headerBinding;
        this.footerBinding = footerBinding;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }


}
