/*
 * Builds an alert dialog from the private photo layout with an upgrade action and two close
 * controls. onCreateDialog checks every required view, wires the clicks, and logs a screen view
 * using the arguments from buildArguments. onClick either passes a private-profile choice to the
 * listener or logs a close tap, and both paths dismiss. The context saved in onAttach is used for
 * the analytics day count and for building the dialog, so onAttach must run before either.
 */
package app.deletion.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import lokal.libraries.design.views.LokalButton;

import app.analytics.AnalyticsTracker;
import app.analytics.params.AnalyticsEventBuilder;
import binding.PhoneRequestBinding;
import listeners.ProfileActionListener;
import lokal.libraries.common.utils.AppPrefs;
import androidx.viewbinding.ViewBindings;
import lokal.feature.matrimony.R;

public final class PhoneRequestDialog extends InjectableSupportFragment implements View.OnClickListener {
  /**
   * Used without null checks in onClick and onCreateDialog, so it must be set before either runs.
   */
  public AnalyticsTracker analytics = new AnalyticsTracker();
  /**
   * May be null; onClick checks it before calling it.
   */
  public final ProfileActionListener listener;
  /**
   * Sent as text in every analytics bundle, together with profileId.
   */
  public final int positionCard;
  public Context context;
  public final int profileId;
  public PhoneRequestBinding binding;

  /** Used when the framework recreates the dialog (a rotation, a restored process): no card, profile or listener. */
  public PhoneRequestDialog() {
    this(-1, -1, null);
  }

  public PhoneRequestDialog(int positionCard, int profileId, ProfileActionListener listener) {
    this.listener = listener;
    this.positionCard = positionCard;
    this.profileId = profileId;
    analytics.defaultScreenName = "matrimony";
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  /**
   * Builds a new bundle on each call with the card position, profile id, card type and day count.
   * For example, position 3, profile 42 and a tap give "3", "42" and the type
   * "private_profile_CTA_dialog". The screen view passes false, which sets the card type to null.
   */
  public Bundle buildArguments(boolean isTapAction) {
    AnalyticsEventBuilder analyticsEventBuilder = new AnalyticsEventBuilder();

    analyticsEventBuilder.setPositionCard(String.valueOf(positionCard));
    analyticsEventBuilder.setProfileId(String.valueOf(profileId));
    analyticsEventBuilder.setTypeCard(isTapAction ? "private_profile_CTA_dialog" : null);

    // Reads the saved context, so this call needs onAttach to have run. The day count is stored as
    // decimal text under its own key.
    String daysSinceFirstLaunch = String.valueOf(AppPrefs.getDaysSinceFirstLaunch(context));
    Bundle bundle = analyticsEventBuilder.bundle;
    if (daysSinceFirstLaunch != null) {
      bundle.putString("matrimony_day_count", daysSinceFirstLaunch);
    }

    return bundle;
  }

  @Override public void onClick(View view) {
    int id = view.getId();
    // The upgrade tap is not logged. It only notifies the listener with the "private_profile" key
    // and then dismisses.
    if (id == R.id.upgrade_button) {
      if (listener != null)
        listener.onPrivateProfileSelected("private_profile");
      dismissAllowingStateLoss();

    } else if (id == R.id.close_icon || id == R.id.close_button) {

      // Close taps from either the icon or the button are logged with the tap form of the
      // arguments.
      analytics.logTap(buildArguments(true), "tap_close");
      dismissAllowingStateLoss();
    }
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Requires an attached activity. The view is inflated with no parent because the alert dialog
    // hosts it.
    LayoutInflater inflater = getActivity().getLayoutInflater();
    View layout = inflater.inflate(R.layout.dialog_private_photo, null, false);

    // missingId always names the lookup in progress, so the exception below reports the first view
    // that is absent.
    int missingId = R.id.upgrade_button;
    LokalButton primaryButton = ViewBindings.findChildViewById(layout, R.id.upgrade_button);
    if (primaryButton != null) {
      missingId = R.id.close_button;
      LokalButton closeButton = ViewBindings.findChildViewById(layout, R.id.close_button);
      if (closeButton != null) {
        missingId = R.id.close_icon;
        ImageView closeIcon = ViewBindings.findChildViewById(layout, R.id.close_icon);
        if (closeIcon != null) {
          missingId = R.id.header_image;
          ImageView headerImage = ViewBindings.findChildViewById(layout, R.id.header_image);
          if (headerImage != null) {
            missingId = R.id.description_text;
            TextView descriptionText = ViewBindings.findChildViewById(layout, R.id.description_text);
            if (descriptionText != null) {
              missingId = R.id.heading_text;
              TextView headingText = ViewBindings.findChildViewById(layout, R.id.heading_text);
              if (headingText != null) {
                // The layout root must be a ConstraintLayout, or this cast throws.
                ConstraintLayout root = (ConstraintLayout) layout;
                binding = new PhoneRequestBinding(root, primaryButton, closeButton, closeIcon, headerImage,
                    descriptionText, headingText, 0);

                // All three clickable views route to this fragment's onClick.
                closeButton.setOnClickListener(this);
                ((LokalButton) binding.upgradeButton).setOnClickListener(this);
                ((ImageView) binding.closeImgButton).setOnClickListener(this);

                // Logged every time the dialog is created, including when it is recreated.
                analytics.logScreenView(buildArguments(false), "viewed_dialog_create_profile");

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(root);

                AlertDialog d = builder.create();

                if (d.getWindow() != null) {
                  // A transparent window background means only the layout's own background shows.
                  d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                return d;
              }
            }
          }
        }
      }
    }
    String message = "Missing required view with ID: ".concat(layout.getResources().getResourceName(missingId));
    throw new NullPointerException(message);
  }
}
