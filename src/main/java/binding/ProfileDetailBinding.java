/*
 * Holds a profile card laid out in a ConstraintLayout: a ShapeableImageView avatar, five text
 * views and a nested ActionBarBinding. It only stores what the constructor receives and returns
 * the stored root.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class ProfileDetailBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ShapeableImageView avatar;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final ActionBarBinding actionsBinding;

    /**
     * The five TextView arguments share a type, so only their order (name, title, subtitle,
     * detail, footer) ties each one to its field; actionsBinding comes third, before them.
     */
    public ProfileDetailBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ShapeableImageView avatar,
            @NonNull ActionBarBinding actionsBinding,
            @NonNull TextView nameText,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView detailText,
            @NonNull TextView footerText
    ) {
        this.root = rootView;
        this.avatar = avatar;
        this.nameText = nameText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.footerText = footerText;
        this.actionsBinding = actionsBinding;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

}
