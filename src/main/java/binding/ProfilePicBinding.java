/*
 * Views of the profile photo dialog (dialog_profile_pic) that ProfilePicDialog binds: the card root,
 * the yes and OK buttons, the icon and the subtitle. The card is passed twice: once as the root and
 * once as the card view.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ProfilePicBinding implements ViewBinding {
    public final CardView rootView;
    public final View yesButton;
    public final View okButton;
    public final ImageView iconView;
    public final CardView cardView;
    public final TextView subtitleView;

    public ProfilePicBinding(@NonNull CardView rootView, @NonNull View yesButton, @NonNull View okButton,
                             @NonNull ImageView iconView, @NonNull CardView cardView, @NonNull TextView subtitleView) {
        this.rootView = rootView;
        this.yesButton = yesButton;
        this.okButton = okButton;
        this.iconView = iconView;
        this.cardView = cardView;
        this.subtitleView = subtitleView;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }
}
