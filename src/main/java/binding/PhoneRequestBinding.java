/*
 * Views of the private-profile dialog (dialog_private_photo) that PhoneRequestDialog binds: the
 * upgrade and close buttons, the close icon, the header image and the two texts. variant names
 * the layout form; 0 is the only one.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PhoneRequestBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final View upgradeButton;
    public final View closeButton;
    public final View closeImgButton;
    public final ImageView headerImage;
    public final TextView descriptionText;
    public final TextView headingText;
    public final int variant;

    public PhoneRequestBinding(@NonNull ConstraintLayout rootView, @NonNull View upgradeButton, @NonNull View closeButton,
                               @NonNull View closeImgButton, @NonNull ImageView headerImage,
                               @NonNull TextView descriptionText, @NonNull TextView headingText, int variant) {
        this.rootView = rootView;
        this.upgradeButton = upgradeButton;
        this.closeButton = closeButton;
        this.closeImgButton = closeImgButton;
        this.headerImage = headerImage;
        this.descriptionText = descriptionText;
        this.headingText = headingText;
        this.variant = variant;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
