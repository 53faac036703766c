/*
 * Binding of the single-button package dialog (layout dialog_package): an icon, a title, a
 * subtitle, the primary button and a close icon.
 */
package binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import lokal.libraries.design.views.LokalMaterialButton;

/**
 * A plain holder: the constructor stores each view as given, and the final fields never change
 * afterwards.
 */
public final class PackageBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final LokalMaterialButton primaryButton;
    @NonNull public final ImageView closeIcon;
    @NonNull public final ImageView iconView;
    @NonNull public final TextView subtitleView;
    @NonNull public final TextView titleView;

    /**
     * closeIcon and iconView are both ImageView, and subtitleView and titleView are both TextView,
     * so only argument position ties each to its field; passing them in the wrong order compiles
     * but binds the wrong views.
     */
    public PackageBinding(@NonNull ConstraintLayout rootView, @NonNull LokalMaterialButton primaryButton,
            @NonNull ImageView closeIcon, @NonNull ImageView iconView, @NonNull TextView subtitleView,
            @NonNull TextView titleView) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.closeIcon = closeIcon;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    /**
     * The override narrows the return type to ConstraintLayout, which Java allows, so callers get
     * the root without a cast.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
