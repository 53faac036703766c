/*
 * Binds the delete-profile dialog's views by searching an already inflated root for five ids; bind
 * is the only way to get an instance.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import lokal.feature.matrimony.R;
import lokal.libraries.design.views.LokalMaterialButton;

/** The delete-profile outcome dialog (layout fragment_delete_profile_dialog). */
public final class FragmentDeleteProfileDialogBinding {
  @NonNull private final View rootView;
  @NonNull public final ImageView ivClose;
  @NonNull public final ImageView ivIcon;
  @NonNull public final TextView tvTitle;
  @NonNull public final TextView tvSubtitle;
  /**
   * The dialog's action button is the design library's LokalMaterialButton, not a plain Button.
   */
  @NonNull public final LokalMaterialButton ctaButton;

  private FragmentDeleteProfileDialogBinding(@NonNull View rootView) {
    this.rootView = rootView;
    ivClose = rootView.findViewById(R.id.ivClose);
    ivIcon = rootView.findViewById(R.id.ivIcon);
    tvTitle = rootView.findViewById(R.id.tvTitle);
    tvSubtitle = rootView.findViewById(R.id.tvSubtitle);
    ctaButton = rootView.findViewById(R.id.ctaButton);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No id is checked and nothing is inflated. Any view is accepted, and the lookups run directly
   * against it.
   */
  @NonNull
  public static FragmentDeleteProfileDialogBinding bind(@NonNull View rootView) {
    return new FragmentDeleteProfileDialogBinding(rootView);
  }
}
