/*
 * Binds a ConstraintLayout layout with a button, an image and two texts. The static bind looks up
 * the four children in order and either builds the binding or throws NullPointerException naming
 * the first missing id. getRoot always returns the ConstraintLayout root.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.feature.matrimony.R;
import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalMaterialButton;

public final class
IncludedLayoutBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView button;
    @NonNull
    public final View image;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    public IncludedLayoutBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView button,
            @NonNull View image,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            int variant) {
        this.rootView = rootView;
        this.button = button;
        this.image = image;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /** The unlocked-profiles binders show their status message in the button view as valueText. */
    @NonNull
    public TextView getValueText() {
        return button;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludedLayoutBinding bind(@NonNull View rootView) {
        // Each lookup writes its id here first, so the exception after the block reports whichever
        // child was absent. For example, with button and image present but itemTitle missing, the
        // message names itemTitle.
        int id;
        missingId:
        {
            id = R.id.button;
            // The lookups are typed as LokalMaterialButton and LokalImageView but stored in the
            // wider TextView and View fields.
            LokalMaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
                id = R.id.image;
                LokalImageView image = ViewBindings.findChildViewById(rootView, id);
                if (image != null) {
                    id = R.id.itemTitle;
                    TextView titleText = ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = R.id.itemSubtitle;
                        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            // rootView is cast to ConstraintLayout only after all four children
                            // are found, so a missing child is reported before any
                            // ClassCastException can occur.
                            return new IncludedLayoutBinding((ConstraintLayout) rootView, button, image,
                                    titleText, subtitleText, 1);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
