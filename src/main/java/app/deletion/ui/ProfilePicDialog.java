/*
 * Shows a two-choice dialog built from the profile picture layout and reports the user's pick to a
 * ProfilePicListener. onCreateDialog checks the required views, wires both buttons and logs a
 * screen view. onClick logs the tap with a type value, calls onChoice with true for the OK button
 * and false for the yes button, then dismisses. The context captured in onAttach feeds both the
 * analytics day count and the dialog builder.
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
import androidx.cardview.widget.CardView;

import lokal.libraries.design.views.LokalMaterialButton;

import app.analytics.AnalyticsTracker;
import app.analytics.params.AnalyticsEventBuilder;
import binding.ProfilePicBinding;
import lokal.libraries.common.utils.AppPrefs;
import androidx.viewbinding.ViewBindings;
import lokal.feature.matrimony.R;

public final class ProfilePicDialog extends InjectableSupportBase implements View.OnClickListener{
  /**
   * May be null. The click handler then skips it but still logs the tap and dismisses.
   */
  public final ProfilePicListener listener;
  public final int profileId;
  /**
   * Used without null checks when the dialog is created and on each tap.
   */
  public AnalyticsTracker analytics;
  public ProfilePicBinding binding;
  public Context context;


  public ProfilePicDialog(int profileId, ProfilePicListener listener) {
    this.listener = listener;
    this.profileId = profileId;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override public void onClick(View view) {
    switch (view.getId()){
      case R.id.ok_button:

        // Merges the base arguments and then sets the type. For profile 42 the event carries the
        // arguments built for "42" plus the type "upload_photo".
        AnalyticsEventBuilder params = new AnalyticsEventBuilder();
        params.merge(buildArguments());
        params.setType("upload_photo");
        analytics.logTapNamed("tap_profile_pic_dialog_button",
            "matrimony", params.bundle);
        if(listener != null)
          listener.onChoice(true);
        dismissAllowingStateLoss();
        break;

      case R.id.yes_button:
        // A new builder is assigned to the same variable, so this event carries type "yes" and the
        // listener receives false.
        params = new AnalyticsEventBuilder();
        params.merge(buildArguments());
        params.setType("yes");
        analytics.logTapNamed("tap_profile_pic_dialog_button",
            "matrimony", params.bundle);
        if(listener != null)
          listener.onChoice(false);
        dismissAllowingStateLoss();
        break;
    }
  }

  /**
   * Builds a new bundle on each call holding the profile id as text and the day count under its
   * own key. It reads context, so it must run after onAttach.
   */
  public Bundle buildArguments() {
    AnalyticsEventBuilder analyticsEventBuilder = new AnalyticsEventBuilder();
    analyticsEventBuilder.setProfileId(String.valueOf(profileId));
    String daysSinceFirstLaunch = String.valueOf(AppPrefs.getDaysSinceFirstLaunch(context));
    Bundle bundle = analyticsEventBuilder.bundle;
    if (daysSinceFirstLaunch != null) {
      bundle.putString("matrimony_day_count", daysSinceFirstLaunch);
    }

    return bundle;
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    LayoutInflater inflater = getActivity().getLayoutInflater();
    // Requires an attached activity. The view is inflated with no parent because the alert dialog
    // hosts it.
    View layout = inflater.inflate(R.layout.dialog_profile_pic, null, false);

    // missingId always names the lookup in progress, so the exception below reports the first view
    // that is absent.
    int missingId = R.id.yes_button;
    LokalMaterialButton yesButton = ViewBindings.findChildViewById(layout, R.id.yes_button);
    if (yesButton != null) {
      missingId = R.id.ok_button;
      LokalMaterialButton okButton = ViewBindings.findChildViewById(layout, R.id.ok_button);
      if (okButton != null) {
        missingId = R.id.icon_view;
        ImageView iconView = ViewBindings.findChildViewById(layout, R.id.icon_view);
        if (iconView != null) {
          // The layout root must be a CardView. It is cast before the remaining lookups.
          CardView root = (CardView) layout;
          missingId = R.id.subtitle_view;
          TextView subtitleView = ViewBindings.findChildViewById(layout, R.id.subtitle_view);
          if (subtitleView != null) {
            missingId = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(layout, R.id.title_view);
            if (titleView != null) {
              // titleView must exist for the dialog to build but is not kept in the binding; root
              // is passed in two positions.
              binding = new ProfilePicBinding(root, yesButton, okButton, iconView, root, subtitleView);

              // Only the two buttons are clickable, and both route to onClick.
              yesButton.setOnClickListener(this);
              ((LokalMaterialButton) binding.okButton).setOnClickListener(this);
              Bundle bundle = buildArguments();

              // Logged each time the dialog is created.
              analytics.logScreenViewNamed("viewed_dialog_profile_pic_back_confirm",
                  "matrimony", bundle);
              AlertDialog.Builder builder = new AlertDialog.Builder(context);
              builder.setView(root);

              AlertDialog d = builder.create();
              // Clearing the window background leaves only the card visible.
              if(d.getWindow() != null) {
                d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
              }

              return d;
            }
          }
        }
      }
    }
    String resourceName = layout.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Receives true when the user picked the OK button and false for the yes button.
   */
  public interface ProfilePicListener {
    void onChoice(boolean isChoiceSuccess);
  }
}
