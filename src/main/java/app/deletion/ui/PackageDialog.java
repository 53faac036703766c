/*
 * Shows one of several variants of a single-button dialog, chosen by status, and routes the
 * primary tap to a ProfileActionListener. Callers must set status and listener before the dialog
 * is created. onCreateDialog reads status once to set the texts, icon and visibility, and onClick
 * reads it again to pick the action. The context saved in onAttach is used for the colour lookups
 * and the builder. Both the primary button and the close icon dismiss the dialog.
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
import androidx.fragment.app.DialogFragment;

import lokal.libraries.design.views.LokalMaterialButton;

import binding.PackageBinding;
import listeners.ProfileActionListener;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import lokal.feature.matrimony.R;

public class PackageDialog extends DialogFragment implements View.OnClickListener {

  /**
   * Set in onAttach. onCreateDialog needs it for the builder and the icon tints.
   */
  public Context context;
  public PackageBinding binding;
  /**
   * Which variant of the dialog is shown (1 to 6)
   */
  public int status;

  /**
   * May be null; a primary tap then only dismisses.
   */
  public ProfileActionListener listener;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      // Status 1 sends "profile_created_dialog" and status 2 sends "private_profile" as dialog
      // actions. Statuses 4 and 6 send contact actions. Status 3, status 5 and any other value
      // send nothing but still dismiss.
      case R.id.primary_button:
        if (listener != null) {
          switch (status) {
            case 1:
              listener.onDialogAction("profile_created_dialog");
              break;
            case 2:
              listener.onDialogAction("private_profile");
              break;
            case 4:
            case 6:
              // For example, status 4 sends "reveal_contact_info" and status 6 sends
              // "request_ended".
              String action = status == 4?
                  "reveal_contact_info":
                  "request_ended";
              listener.onContactAction(action);
              break;
          }
        }
        // Runs whether or not an action was sent and whether or not a listener is set.
        dismissAllowingStateLoss();
        break;
      // Closing never notifies the listener.
      case R.id.close_icon:
      case R.id.close_button:
        dismissAllowingStateLoss();
        break;
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Requires an attached activity. The view is inflated with no parent because the alert dialog
    // hosts it.
    LayoutInflater inflater = getActivity().getLayoutInflater();
    View layout = inflater.inflate(R.layout.dialog_package, null, false);

    // missingId always names the lookup in progress, so the exception below reports the first view
    // that is absent.
    int missingId = R.id.primary_button;
    LokalMaterialButton primaryButton = ViewBindings.findChildViewById(layout, R.id.primary_button);
    if (primaryButton != null) {
      missingId = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(layout, R.id.close_icon);
      if (closeIcon != null) {
        missingId = R.id.icon_view;
        ImageView iconView = ViewBindings.findChildViewById(layout, R.id.icon_view);
        if (iconView != null) {
          // The layout root must be a ConstraintLayout, or this cast throws.
          ConstraintLayout root = (ConstraintLayout) layout;
          missingId = R.id.subtitle_view;
          TextView subtitleView = ViewBindings.findChildViewById(layout, R.id.subtitle_view);
          if (subtitleView != null) {
            missingId = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(layout, R.id.title_view);
            if (titleView != null) {
              binding = new PackageBinding(root, primaryButton, closeIcon, iconView, subtitleView, titleView);
              // Attached before the variant switch, so the primary button works for every status.
              primaryButton.setOnClickListener(this);
              // Only statuses 2 to 6 restyle the views. For 1 or any other value, the layout keeps
              // its inflated texts and visibility.
              switch (status) {
                case 2:
                  // Variant 2 hides the subtitle and shows the upgrade title and button with the
                  // private profile icon.
                  binding.primaryButton.setVisibility(View.VISIBLE);
                  binding.primaryButton.setText(R.string.private_profile_upgrade_button);
                  binding.subtitleView.setVisibility(View.GONE);
                  binding.titleView.setVisibility(View.VISIBLE);
                  binding.titleView.setText(R.string.private_profile_upgrade_title);
                  binding.iconView.setVisibility(View.VISIBLE);
                  binding.iconView.setImageResource(R.drawable.ic_private_profile);
                  // The icon background is tinted with the disabledTextColor resource. Variants 3,
                  // 5 and 6 use the same tint.
                  binding.iconView.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.disabledTextColor));
                  break;
                case 3:
                  // Variant 3 is the only one that shows both the title and the subtitle.
                  binding.primaryButton.setVisibility(View.VISIBLE);
                  binding.primaryButton.setText(R.string.private_profile_dlg_button);
                  binding.titleView.setVisibility(View.VISIBLE);
                  binding.titleView.setText(R.string.private_profile_dlg_title);
                  binding.subtitleView.setVisibility(View.VISIBLE);
                  binding.subtitleView.setText(R.string.private_profile_dlg_subtitle);
                  binding.iconView.setVisibility(View.VISIBLE);
                  binding.iconView.setImageResource(R.drawable.ic_private_profile_created);
                  binding.iconView.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.disabledTextColor));
                  break;
                case 4:
                  // Variant 4 hides both the subtitle and the icon, leaving only the title and the
                  // continue button.
                  binding.primaryButton.setVisibility(View.VISIBLE);
                  binding.primaryButton.setText(R.string.continue_button_text);
                  binding.titleView.setVisibility(View.VISIBLE);
                  binding.titleView.setText(R.string.profile_create_title);
                  binding.subtitleView.setVisibility(View.GONE);
                  binding.iconView.setVisibility(View.GONE);
                  break;
                case 5:
                  // Variant 5 sets the icon image and tint but leaves the icon's visibility as
                  // inflated.
                  binding.primaryButton.setVisibility(View.VISIBLE);
                  binding.primaryButton.setText(R.string.connect_button);
                  binding.titleView.setVisibility(View.VISIBLE);
                  binding.titleView.setText(R.string.reveal_contact_title);
                  binding.subtitleView.setVisibility(View.GONE);
                  binding.iconView.setImageResource(R.drawable.ic_no_token);
                  binding.iconView.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.disabledTextColor));
                  break;
                case 6:
                  // Variant 6 shares its title and button text with variant 4 but shows the
                  // no-token icon, again leaving icon visibility as inflated.
                  binding.primaryButton.setVisibility(View.VISIBLE);
                  binding.primaryButton.setText(R.string.continue_button_text);
                  binding.titleView.setVisibility(View.VISIBLE);
                  binding.titleView.setText(R.string.profile_create_title);
                  binding.subtitleView.setVisibility(View.GONE);
                  binding.iconView.setImageResource(R.drawable.ic_no_token);
                  binding.iconView.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.disabledTextColor));
              }
              // Wired after the styling. The close icon always only dismisses.
              binding.closeIcon.setOnClickListener(this);

              AlertDialog.Builder builder = new AlertDialog.Builder(context);
              builder.setView(root);

              AlertDialog d = builder.create();

              // Clearing the window background leaves only the layout visible.
              if(d.getWindow() != null) {
                d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
              }
              return d;
            }
          }
        }
      }
    }
    // Reached when any required view is missing. The message names the first absent id.
    String resourceName = layout.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }


}
