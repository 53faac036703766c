/*
 * Shows feed items that are MatrimonyProfile objects of type 1018 as a card with the profile's
 * title. It does this through three overridden methods. d accepts the item, c builds a
 * MatrimonyProfileViewHolder from the view that HashCodeUtils.inflate returns for the parent
 * RecyclerView, and e binds a profile into that holder. The holder keeps the last bound profile in
 * its profile field and is itself registered as the card's click handler.
 */
package app.profile.feed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.ProfileCardBinding;

import java.util.List;

import listener.ProfileActionListener;

import lokal.libraries.common.api.datamodels.interfaces.AdListable;
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile;
import lokal.libraries.common.ui.widgets.MaxHeightFrameLayout;

import viewholders.BaseViewHolder;

import androidx.viewbinding.ViewBindings;

import utils.HashCodeUtils;

public final class MatrimonyProfileDelegate2 extends Y7.a_2 {
    /**
     * Read only when c builds a holder, so it must be assigned before the first holder is created.
     */
    public ProfileActionListener listener;

    @Override
    public final RecyclerView.ViewHolder c(RecyclerView recyclerView) {
        return new MatrimonyProfileViewHolder(recyclerView.getContext(), HashCodeUtils.inflate(recyclerView, 2131558631, recyclerView, false), this.listener);
    }

    @Override
    public final boolean d(Object obj, List list) {
        // obj must be an AdListable or this cast throws ClassCastException; the payload list is
        // not consulted.
        AdListable adListable = (AdListable) obj;
        return (adListable instanceof MatrimonyProfile) && adListable.getType() == 1018;
    }

    @Override
    public final void e(Object obj, RecyclerView.ViewHolder holder, List list) {
        MatrimonyProfile matrimonyProfile = (MatrimonyProfile) obj;
        MatrimonyProfileViewHolder matrimonyProfileViewHolder = (MatrimonyProfileViewHolder) holder;
        // Only a full bind with an empty payload list touches the holder; a bind with payloads
        // leaves the earlier profile and title in place.
        if (list.isEmpty()) {
            matrimonyProfileViewHolder.profile = matrimonyProfile;
            ProfileCardBinding profileCardBinding = matrimonyProfileViewHolder.binding;
            // The holder handles card clicks itself, so its profile field is updated first, just
            // above.
            profileCardBinding.card.setOnClickListener(matrimonyProfileViewHolder);
            profileCardBinding.titleText.setText(matrimonyProfileViewHolder.profile.getTitle());
        }
    }

    public static final class MatrimonyProfileViewHolder extends BaseViewHolder<MatrimonyProfile> {
        public final ProfileCardBinding binding;
        public final ProfileActionListener listener;
        public MatrimonyProfile profile;

        public final void onViewRecycled(View view) {
        }

        /** A card tap opens the bound profile through the delegate's listener. */
        @Override
        public final void onViewClicked(View view) {
            if (listener != null && profile != null) {
                listener.onViewProfile(getAdapterPosition(), profile, false);
            }
        }

        public MatrimonyProfileViewHolder(Context context, View view, ProfileActionListener actionListener) {
            super(context, view);
            this.listener = actionListener;
            // Each required child view is looked up in turn; a missing one is reported by its resource name
            int i = 2131362721;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131362721);
            if (imageView != null) {
                // The inflated root must itself be a CardView; it fills both card slots of
                // ProfileCardBinding.
                CardView cardView = (CardView) view;
                i = 2131363226;
                MaxHeightFrameLayout maxHeightFrameLayout = (MaxHeightFrameLayout) ViewBindings.findChildViewById(view, 2131363226);
                if (maxHeightFrameLayout != null) {
                    i = 2131363282;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131363282);
                    if (constraintLayout != null) {
                        i = 2131363536;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131363536);
                        if (textView != null) {
                            // binding is final and assigned only here, so every path that misses
                            // this return ends in the throw below.
                            this.binding = new ProfileCardBinding(cardView, cardView, textView);
                            return;
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
    }
}
