/*
 * Holds the views of a list screen rooted at a ConstraintLayout: a RecyclerView, an empty-state
 * area with image, title and two buttons, two Group widgets, and nested bindings for a toolbar and
 * a header. The fields are public and final but not annotated @NonNull, although the constructor
 * requires every argument to be non-null.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import lokal.libraries.design.views.LokalMaterialButton;

public final class ListBinding implements ViewBinding {

    public final ConstraintLayout root;
    /**
     * A ConstraintLayout Group sets the visibility of all the views it references together, so
     * toggling contentGroup or loadingGroup shows or hides several views at once.
     */
    public final Group contentGroup;
    public final Group loadingGroup;
    public final ConstraintLayout emptyState;
    public final LokalMaterialButton primaryButton;
    public final ImageView image;
    public final LokalMaterialButton secondaryButton;
    public final TextView titleText;
    public final RecyclerView list;

    public final ToolbarBinding toolbarBinding;
    public final SimpleBinding headerBinding;


    /**
     * Several arguments share a type (two buttons, two Groups, two ConstraintLayouts), so a
     * positional mix-up still compiles; pass them in exactly this order.
     */
    public ListBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView image,
            @NonNull LokalMaterialButton primaryButton,
            @NonNull LokalMaterialButton secondaryButton,
            @NonNull ConstraintLayout emptyState,
            @NonNull Group contentGroup,
            @NonNull Group loadingGroup,
            @NonNull SimpleBinding headerBinding,
            @NonNull ToolbarBinding toolbarBinding,
            @NonNull TextView titleText,
            @NonNull RecyclerView list) {
        this.root = rootView;
        this.contentGroup = contentGroup;
        this.loadingGroup = loadingGroup;
        this.emptyState = emptyState;
        this.primaryButton = primaryButton;
        this.image = image;
        this.secondaryButton = secondaryButton;
        this.toolbarBinding = toolbarBinding;
        this.headerBinding = headerBinding;
        this.titleText = titleText;
        this.list = list;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

}
