/*
 * Binds the views of another user's profile screen: inflate creates the layout with no parent and
 * the private constructor looks up every view by id from the root, since findViewById searches the
 * whole tree. The header banner and the details block are wrapped in nested holders that look up
 * their own children within their subtree. Three parts are ViewStubs, inflated only when the
 * screen needs them; their fields keep the stubs even after inflation.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;

import lokal.feature.matrimony.R;

/** Another user's profile (layout activity_matrimony_profile_details). */
public final class ActivityMatrimonyProfileDetailsBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final ImageView ivBack;
  @NonNull public final ImageView ivHelp;
  /**
   * Typed as a plain View, so the share button may be any view type in the layout.
   */
  @NonNull public final View btnShare;
  @NonNull public final HeaderBanner headerBinding;
  @NonNull public final ViewPager2 vpProfileImages;
  @NonNull public final AppCompatTextView tvProfileName;
  @NonNull public final AppCompatTextView tvProfileAge;
  @NonNull public final ViewStub lytExtraInfoContainer;
  @NonNull public final ProfileInfo lytProfileInfo;
  @NonNull public final ViewStub lytLockedActionContainer;
  @NonNull public final ViewStub lytUnlockedActionContainer;
  @NonNull public final ProgressBar mainProgressBar;

  private ActivityMatrimonyProfileDetailsBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    ivBack = rootView.findViewById(R.id.ivBack);
    ivHelp = rootView.findViewById(R.id.ivHelp);
    btnShare = rootView.findViewById(R.id.btnShare);
    // The field is headerBinding but the view's id is headerBanner.
    headerBinding = new HeaderBanner(rootView.findViewById(R.id.headerBanner));
    vpProfileImages = rootView.findViewById(R.id.vpProfileImages);
    tvProfileName = rootView.findViewById(R.id.tvProfileName);
    tvProfileAge = rootView.findViewById(R.id.tvProfileAge);
    lytExtraInfoContainer = rootView.findViewById(R.id.lytExtraInfoContainer);
    lytProfileInfo = new ProfileInfo(rootView.findViewById(R.id.lytProfileInfo));
    // Locked and unlocked actions have separate stubs; nothing in this binding inflates either
    // one.
    lytLockedActionContainer = rootView.findViewById(R.id.lytLockedActionContainer);
    lytUnlockedActionContainer = rootView.findViewById(R.id.lytUnlockedActionContainer);
    mainProgressBar = rootView.findViewById(R.id.mainProgressBar);
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatrimonyProfileDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflated root must be a FrameLayout, or this cast throws.
    return new ActivityMatrimonyProfileDetailsBinding(
        (FrameLayout) inflater.inflate(R.layout.activity_matrimony_profile_details, null, false));
  }

  /** The unlocks-left banner (layout det_header_banner). */
  public static final class HeaderBanner {
    @NonNull private final View rootView;
    @NonNull public final TextView titleText;

    /**
     * Package-private, so only the outer binding creates it, from the view found under
     * headerBanner.
     */
    HeaderBanner(@NonNull View rootView) {
      this.rootView = rootView;
      titleText = rootView.findViewById(R.id.bannerText);
    }

    @NonNull
    public View getRoot() {
      return rootView;
    }
  }

  /** The details sections (layout det_profile_info). */
  public static final class ProfileInfo {
    @NonNull private final View rootView;
    @NonNull public final LinearLayoutCompat personalInfoContent;
    @NonNull public final LinearLayoutCompat educationInfoContent;
    @NonNull public final LinearLayoutCompat professionalInfoContent;

    /**
     * Also created only by the outer binding; the three sections are searched within
     * lytProfileInfo, so their ids need only be unique there.
     */
    ProfileInfo(@NonNull View rootView) {
      this.rootView = rootView;
      personalInfoContent = rootView.findViewById(R.id.personalInfoContent);
      educationInfoContent = rootView.findViewById(R.id.educationInfoContent);
      professionalInfoContent = rootView.findViewById(R.id.professionalInfoContent);
    }

    @NonNull
    public View getRoot() {
      return rootView;
    }
  }
}
