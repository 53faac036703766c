/*
 * Holds two required child views and the root of one of several layouts, with an int variant
 * recording which class the root is. The static bind methods look up the two children by resource
 * id, stop at the first one that is absent and throw an error naming it. Otherwise they build an
 * instance whose variant matches the cast they applied to the root. getRoot applies that cast
 * again, so variant and root class must agree.
 */
package binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.feature.matrimony.R;
import lokal.libraries.common.ui.views.RoundedCornerConstraintLayout;
import lokal.libraries.design.views.LokalMaterialButton;
import lokal.libraries.design.views.LokalTextView;

/**
 * Binding shared by several layouts; the variant tells which root type it wraps.
 */
public final class ActionBarBinding implements ViewBinding {

    @NonNull
    public final ViewGroup root;
    public final TextView primaryButton;
    public final TextView secondaryButton;
    /**
     * 0 means a ConstraintLayout root, 1 a LinearLayout and any other value a
     * RoundedCornerConstraintLayout; bindButtons sets 1 and bindTexts sets 2.
     */
    public final int variant;


    public ActionBarBinding(
            int variant,
            @NonNull TextView primaryButton,
            @NonNull TextView secondaryButton,
            @NonNull ViewGroup rootView) {
        this.variant = variant;
        this.root = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }


    @NonNull
    @Override
    public View getRoot() {
        // The cast depends on variant, so a root of the wrong class for its variant throws
        // ClassCastException here rather than when the binding is built.
        switch (variant) {
            case 0:
                return (ConstraintLayout) root;
            case 1:
                return (LinearLayout) root;
            default:
                return (RoundedCornerConstraintLayout) root;
        }
    }

    @NonNull
    public static ActionBarBinding bindButtons(@NonNull View view) {
        // Each lookup first writes its id here, so after the labeled block id names the first
        // required child that was not found: if primaryButton exists but secondaryButton does not,
        // the message names secondaryButton.
        int id;
        missingId:
        {
            id = R.id.primaryButton;
            LokalMaterialButton primaryButton = ViewBindings.findChildViewById(view, id);
            if (primaryButton != null) {
                id = R.id.secondaryButton;
                LokalMaterialButton secondaryButton = ViewBindings.findChildViewById(view, id);
                if (secondaryButton != null) {
                    // The cast to LinearLayout matches variant 1, so the later getRoot cast
                    // succeeds; a view of another class fails here with ClassCastException.
                    return new ActionBarBinding(1, primaryButton, secondaryButton, (LinearLayout) view);
                }
            } else {
                break missingId;
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ActionBarBinding bindTexts(@NonNull View view) {
        int id;
        missingId:
        {
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = R.id.descText;
                LokalTextView descText = ViewBindings.findChildViewById(view, id);
                if (descText != null) {
                    // Variant 2 reaches getRoot's default branch, which casts to the same
                    // RoundedCornerConstraintLayout class used here.
                    return new ActionBarBinding(2, titleText, descText, (RoundedCornerConstraintLayout) view);
                }
            } else {
                break missingId;
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


}
