/*
 * Binds a bar with an action button, label and icon under a ConstraintLayout or RelativeLayout
 * root. The static bind looks the three children up in turn, stopping at the first absent one and
 * throwing with its resource name. On success it builds a variant-1 binding, so bind serves only
 * the RelativeLayout form; the ConstraintLayout form comes from the public constructor.
 */
package binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.feature.matrimony.R;
import lokal.libraries.design.views.LokalMaterialButton;

public final class ButtonBarBinding implements ViewBinding {

    @NonNull
    public final ViewGroup root;
    public final View actionButton;
    public final View layout;
    public final View titleText;
    public final View iconImage;
    // 0: ConstraintLayout root, otherwise RelativeLayout root.
    public final int variant;

    public ButtonBarBinding(
            @NonNull ViewGroup rootView,
            @NonNull View actionButton,
            @NonNull View layout,
            @NonNull View titleText,
            @NonNull View iconImage,
            int variant) {
        this.variant = variant;
        this.root = rootView;
        this.actionButton = actionButton;
        this.layout = layout;
        this.titleText = titleText;
        this.iconImage = iconImage;
    }


    @NonNull
    @Override
    public View getRoot() {
        switch (variant) {
            case 0:
                return (ConstraintLayout) root;
            default:
                return (RelativeLayout) root;
        }
    }

    @NonNull
    public static ButtonBarBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a lookup returns null the block ends with
        // id naming that child: if actionButton and labelText exist but iconImage does not, the
        // message names iconImage.
        int id;
        missingId:
        {
            id = R.id.itemTitle;
            LokalMaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
                // The cast runs as soon as actionButton is found and before the other lookups, so
                // a root that is not a RelativeLayout throws ClassCastException even if labelText
                // or iconImage is missing.
                RelativeLayout view = (RelativeLayout) rootView;

                id = R.id.labelText;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = R.id.iconImage;
                    ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                    if (iconImage != null) {
                        // The root is passed as both root and layout, so those two fields refer to
                        // the same view.
                        return new ButtonBarBinding(view, actionButton, view, titleText, iconImage, 1);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
