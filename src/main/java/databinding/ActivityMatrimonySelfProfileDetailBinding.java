/*
 * Wraps the self-profile screen's inflated tree and exposes its views as fields, each found once
 * by id in the constructor. Two nested holders group sub-trees: ProgressCard searches only inside
 * the progressLayout view and ProfileInfo only inside the profileInfo view, so their ids resolve
 * within those sub-trees. The class does not implement ViewBinding, so callers reach the root
 * through its own getRoot. Instances come only from inflate, which builds a new, unattached tree
 * on each call.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;

import lokal.feature.matrimony.R;

/** The user's own profile (layout activity_matrimony_self_profile_detail). */
public final class ActivityMatrimonySelfProfileDetailBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final View backButton;
  @NonNull public final View shareButton;
  @NonNull public final ViewPager2 photoPager;
  @NonNull public final View editPhotosText;
  @NonNull public final TextView nameText;
  @NonNull public final TextView ageText;
  @NonNull public final View verifyButton;
  @NonNull public final ProgressCard progressLayout;
  @NonNull public final ProfileInfo profileInfo;
  @NonNull public final View deleteProfileText;
  @NonNull public final View contentLayout;
  @NonNull public final ViewStub errorStub;
  @NonNull public final ProgressBar progressBar;

  private ActivityMatrimonySelfProfileDetailBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    // The field name and the id differ here: backButton is the view with id ivBack.
    backButton = rootView.findViewById(R.id.ivBack);
    shareButton = rootView.findViewById(R.id.shareButton);
    photoPager = rootView.findViewById(R.id.photoPager);
    editPhotosText = rootView.findViewById(R.id.editPhotosText);
    nameText = rootView.findViewById(R.id.nameText);
    ageText = rootView.findViewById(R.id.ageText);
    verifyButton = rootView.findViewById(R.id.verifyButton);
    // The view found for progressLayout becomes the search root for the card's children. If
    // progressLayout were absent, the card's own findViewById calls would throw
    // NullPointerException while the binding is being built.
    progressLayout = new ProgressCard(rootView.findViewById(R.id.progressLayout));
    profileInfo = new ProfileInfo(rootView.findViewById(R.id.profileInfo));
    deleteProfileText = rootView.findViewById(R.id.deleteProfileText);
    contentLayout = rootView.findViewById(R.id.contentLayout);
    errorStub = rootView.findViewById(R.id.errorStub);
    progressBar = rootView.findViewById(R.id.progressBar);
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatrimonySelfProfileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree is inflated with no parent and is not attached, so the caller must attach it. The
    // cast requires the layout's top view to be a FrameLayout.
    return new ActivityMatrimonySelfProfileDetailBinding(
        (FrameLayout) inflater.inflate(R.layout.activity_matrimony_self_profile_detail, null, false));
  }

  /** The profile completion card. */
  public static final class ProgressCard {
    @NonNull public final View rootLayout;
    @NonNull public final ProgressBar progressIndicator;
    @NonNull public final TextView progressText;

    /**
     * The constructor is package-private, so only this binding creates cards. rootLayout is kept
     * next to its two children, which gives access to the whole card as one view.
     */
    ProgressCard(@NonNull View rootLayout) {
      this.rootLayout = rootLayout;
      progressIndicator = rootLayout.findViewById(R.id.progressIndicator);
      progressText = rootLayout.findViewById(R.id.progressText);
    }
  }

  /** The six editable sections, each an edit link over its rows. */
  public static final class ProfileInfo {
    @NonNull private final View rootView;
    @NonNull public final View editPersonalInfo;
    @NonNull public final View editSocialInfo;
    @NonNull public final View editEducationInfo;
    @NonNull public final View editProfessionalInfo;
    @NonNull public final View editExtraInfo;
    @NonNull public final View editContactInfo;
    @NonNull public final LinearLayoutCompat personalInfoLayout;
    @NonNull public final LinearLayoutCompat socialInfoLayout;
    @NonNull public final LinearLayoutCompat educationInfoLayout;
    @NonNull public final LinearLayoutCompat professionalInfoLayout;
    @NonNull public final LinearLayoutCompat extraInfoLayout;
    @NonNull public final LinearLayoutCompat contactInfoLayout;

    /**
     * Lookups run under rootView only, so all twelve ids must sit inside the profileInfo sub-tree.
     * A view with the same id elsewhere on the screen is not picked up.
     */
    ProfileInfo(@NonNull View rootView) {
      this.rootView = rootView;
      editPersonalInfo = rootView.findViewById(R.id.editPersonalInfo);
      editSocialInfo = rootView.findViewById(R.id.editSocialInfo);
      editEducationInfo = rootView.findViewById(R.id.editEducationInfo);
      editProfessionalInfo = rootView.findViewById(R.id.editProfessionalInfo);
      editExtraInfo = rootView.findViewById(R.id.editExtraInfo);
      editContactInfo = rootView.findViewById(R.id.editContactInfo);
      personalInfoLayout = rootView.findViewById(R.id.personalInfoLayout);
      socialInfoLayout = rootView.findViewById(R.id.socialInfoLayout);
      educationInfoLayout = rootView.findViewById(R.id.educationInfoLayout);
      professionalInfoLayout = rootView.findViewById(R.id.professionalInfoLayout);
      extraInfoLayout = rootView.findViewById(R.id.extraInfoLayout);
      contactInfoLayout = rootView.findViewById(R.id.contactInfoLayout);
    }

    /**
     * This returns the sections container, unlike the outer getRoot, which returns the whole
     * screen's FrameLayout.
     */
    @NonNull
    public View getRoot() {
      return rootView;
    }
  }
}
