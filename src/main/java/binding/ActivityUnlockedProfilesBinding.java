/*
 * View binding of the unlocked-profiles screen (layout unl_activity_unlocked_profiles). The screen and
 * its binders reach some views under two names: the status stub as contentStub (whose inflate
 * listener keeps the status binding) and layoutErrorState (which the binders inflate), the package
 * card stub as photoStub and purchasedPackageInfoCard, and the buy button as btnAction and
 * btnBuyPackage. Each pair is one view.
 */
package binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import lokal.feature.matrimony.R;

public final class ActivityUnlockedProfilesBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    public final ImageView ivBack;
    public final TextView tvTitleInfo;
    public final ShapeableImageView ivProfilePhoto;
    public final TextView tvName;
    public final TextView tvAge;
    public final TextView tvProfileCompletion;
    public final TextView tvViewProfile;
    public final ViewStub verificationInfoBar;
    public final ViewStub photoStub;
    public final ViewStub purchasedPackageInfoCard;
    public final MaterialButton btnAction;
    public final MaterialButton btnBuyPackage;
    public final RecyclerView rvUnlockedProfiles;
    public final ViewStub contentStub;
    public final ViewStub layoutErrorState;
    public final ProgressBar progressBar;

    private ActivityUnlockedProfilesBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        ivBack = rootView.findViewById(R.id.unl_back);
        tvTitleInfo = rootView.findViewById(R.id.unl_title_info);
        ivProfilePhoto = rootView.findViewById(R.id.unl_profile_photo);
        tvName = rootView.findViewById(R.id.unl_name);
        tvAge = rootView.findViewById(R.id.unl_age);
        tvProfileCompletion = rootView.findViewById(R.id.unl_profile_completion);
        tvViewProfile = rootView.findViewById(R.id.unl_view_profile);
        verificationInfoBar = rootView.findViewById(R.id.unl_verification_bar);
        photoStub = rootView.findViewById(R.id.unl_package_card);
        purchasedPackageInfoCard = photoStub;
        btnAction = rootView.findViewById(R.id.unl_buy_package);
        btnBuyPackage = btnAction;
        rvUnlockedProfiles = rootView.findViewById(R.id.unl_list);
        contentStub = rootView.findViewById(R.id.unl_status_stub);
        layoutErrorState = contentStub;
        progressBar = rootView.findViewById(R.id.unl_progress);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUnlockedProfilesBinding bind(@NonNull View rootView) {
        return new ActivityUnlockedProfilesBinding((LinearLayout) rootView);
    }
}
