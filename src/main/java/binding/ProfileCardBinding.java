/*
 * Views of the titled profile card (layout unl_profile_card): the CardView root, which is also
 * the click target, and the title.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ProfileCardBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final CardView card;
    @NonNull
    public final TextView titleText;

    public ProfileCardBinding(@NonNull CardView rootView, @NonNull CardView card, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.card = card;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
