/*
 * Binds an already inflated campaign layout by finding thirteen views by id, checking each one and
 * passing them to the constructor as an array. The constructor casts each array entry to its field
 * type by position, so the id order in bind and the indices in the constructor must match. Only
 * bind creates instances; there is no inflate method.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import lokal.feature.matrimony.R;
import lokal.libraries.design.views.LokalMaterialButton;

/**
 * Views of the campaign layout on the package listing screen: the banner (an aspect-ratio frame
 * holding the background image and its Lottie animation), three benefit rows (text and icon), the
 * price line, the package list and the back and buy buttons.
 */
public final class CampaignBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final AspectRatioFrameLayout bannerFrame;
    @NonNull public final LottieAnimationView bannerAnimation;
    @NonNull public final AppCompatImageView bannerImage;
    @NonNull public final TextView freeToJoinText;
    @NonNull public final ImageView freeToJoinIcon;
    @NonNull public final TextView verificationText;
    @NonNull public final ImageView verificationIcon;
    @NonNull public final TextView groupBadgeText;
    @NonNull public final ImageView groupBadgeIcon;
    @NonNull public final TextView priceText;
    @NonNull public final RecyclerView packageList;
    @NonNull public final View backButton;
    @NonNull public final LokalMaterialButton buyButton;

    /**
     * Index mapping: 0 banner frame, 1 animation, 2 image, 3 and 4 first benefit text and icon, 5
     * and 6 second benefit, 7 and 8 third benefit, 9 price, 10 package list, 11 back, 12 buy.
     * Inserting an id mid-array shifts every later index, and a type mismatch throws
     * ClassCastException here.
     */
    private CampaignBinding(@NonNull ConstraintLayout root, @NonNull View[] views) {
        this.root = root;
        this.bannerFrame = (AspectRatioFrameLayout) views[0];
        this.bannerAnimation = (LottieAnimationView) views[1];
        this.bannerImage = (AppCompatImageView) views[2];
        this.freeToJoinText = (TextView) views[3];
        this.freeToJoinIcon = (ImageView) views[4];
        this.verificationText = (TextView) views[5];
        this.verificationIcon = (ImageView) views[6];
        this.groupBadgeText = (TextView) views[7];
        this.groupBadgeIcon = (ImageView) views[8];
        this.priceText = (TextView) views[9];
        this.packageList = (RecyclerView) views[10];
        // backButton keeps the plain View type, so its entry is not cast and any view type is
        // accepted.
        this.backButton = views[11];
        this.buyButton = (LokalMaterialButton) views[12];
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /** Binds an inflated campaign layout; a missing view throws with its resource name. */
    @NonNull
    public static CampaignBinding bind(@NonNull View view) {
        int[] ids = {R.id.list_campaign_banner, R.id.list_campaign_animation, R.id.list_campaign_image,
                R.id.list_campaign_free_text, R.id.list_campaign_free_icon,
                R.id.list_campaign_verification_text, R.id.list_campaign_verification_icon,
                R.id.list_campaign_badge_text, R.id.list_campaign_badge_icon,
                R.id.list_campaign_price, R.id.list_campaign_packages, R.id.list_campaign_back,
                R.id.list_campaign_buy};
        View[] views = new View[ids.length];
        // Stops at the first missing id. For example, if list_campaign_price at index 9 is absent,
        // indices 10 to 12 are never looked up and the message names the price id.
        for (int i = 0; i < ids.length; i++) {
            views[i] = view.findViewById(ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // The root cast requires the layout's top view to be a ConstraintLayout.
        return new CampaignBinding((ConstraintLayout) view, views);
    }
}
