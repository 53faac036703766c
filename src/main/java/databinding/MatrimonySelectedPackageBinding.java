/*
 * Holds the selected package screen's views once they have been found. The caller looks up every
 * view, including the error and help blocks as their own bindings, and passes them all into the
 * single public constructor, which only stores them. Nothing is searched for, inflated or checked
 * here, so the @NonNull marks rest on the caller. getRoot returns the root typed as
 * ConstraintLayout.
 */
package databinding;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import lokal.libraries.design.views.LokalButton;

/** Views of the selected package screen (MatrimonySelectedPackageActivity), bound in its onCreate. */
public final class MatrimonySelectedPackageBinding {
  /**
   * Private and read only through getRoot, while the other views are public final fields.
   */
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final ImageView backButton;
  @NonNull public final LokalButton saveButton;
  @NonNull public final LokalButton viewPricingButton;
  @NonNull public final ConstraintLayout packageCard;
  @NonNull public final ConstraintLayout noPackageLayout;
  @NonNull public final RelativeLayout contactsLayout;
  @NonNull public final NestedScrollView packageScrollView;
  @NonNull public final RelativeLayout privacyLayout;
  /**
   * A LayoutErrorBinding made by its bind always has a message text and a retry button, because
   * bind throws when either is absent.
   */
  @NonNull public final LayoutErrorBinding errorLayout;
  /**
   * LayoutHelpBinding is built through its public constructor, with views the caller supplies.
   */
  @NonNull public final LayoutHelpBinding helpLayout;
  @NonNull public final ProgressBar progressBar;
  @NonNull public final RecyclerView privacyRecyclerView;
  /**
   * The appcompat Toolbar widget, not the nested Toolbar holder of MatrimonyFiltersBinding.
   */
  @NonNull public final Toolbar toolbar;
  @NonNull public final TextView daysLeftText;
  @NonNull public final TextView titleText;
  @NonNull public final TextView amountText;
  @NonNull public final TextView boughtOnText;
  @NonNull public final TextView validityText;
  @NonNull public final TextView contactsRevealedText;
  @NonNull public final TextView contactsRemainingText;
  /**
   * An android.webkit.WebView. The binding only holds the reference and sets nothing on it.
   */
  @NonNull public final WebView descriptionWebView;

  /**
   * Takes twenty-two views in field order and assigns each one unchanged. Seven of them are
   * TextViews, so passing two of those in swapped order still compiles but binds each to the
   * other's field.
   */
  public MatrimonySelectedPackageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull LokalButton saveButton, @NonNull LokalButton viewPricingButton,
      @NonNull ConstraintLayout packageCard, @NonNull ConstraintLayout noPackageLayout,
      @NonNull RelativeLayout contactsLayout, @NonNull NestedScrollView packageScrollView,
      @NonNull RelativeLayout privacyLayout, @NonNull LayoutErrorBinding errorLayout,
      @NonNull LayoutHelpBinding helpLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView privacyRecyclerView, @NonNull Toolbar toolbar, @NonNull TextView daysLeftText,
      @NonNull TextView titleText, @NonNull TextView amountText, @NonNull TextView boughtOnText,
      @NonNull TextView validityText, @NonNull TextView contactsRevealedText,
      @NonNull TextView contactsRemainingText, @NonNull WebView descriptionWebView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.saveButton = saveButton;
    this.viewPricingButton = viewPricingButton;
    this.packageCard = packageCard;
    this.noPackageLayout = noPackageLayout;
    this.contactsLayout = contactsLayout;
    this.packageScrollView = packageScrollView;
    this.privacyLayout = privacyLayout;
    this.errorLayout = errorLayout;
    this.helpLayout = helpLayout;
    this.progressBar = progressBar;
    this.privacyRecyclerView = privacyRecyclerView;
    this.toolbar = toolbar;
    this.daysLeftText = daysLeftText;
    this.titleText = titleText;
    this.amountText = amountText;
    this.boughtOnText = boughtOnText;
    this.validityText = validityText;
    this.contactsRevealedText = contactsRevealedText;
    this.contactsRemainingText = contactsRemainingText;
    this.descriptionWebView = descriptionWebView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
