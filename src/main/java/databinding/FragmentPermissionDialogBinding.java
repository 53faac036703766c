/*
 * Finds the permission dialog's four views by id in an already inflated root and keeps them as
 * fields. The ids come from the common library's R class, not the matrimony module's.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import lokal.libraries.common.R;

/** Views of the notification permission dialog (layout fragment_permission_dialog). */
public final class FragmentPermissionDialogBinding {
  @NonNull private final View rootView;
  @NonNull public final ImageView illustrationIv;
  @NonNull public final TextView headlineTv;
  @NonNull public final Button ctaButton;
  @NonNull public final ImageView imgCrossButton;

  private FragmentPermissionDialogBinding(@NonNull View rootView) {
    this.rootView = rootView;
    illustrationIv = rootView.findViewById(R.id.illustration_iv);
    headlineTv = rootView.findViewById(R.id.headline_tv);
    ctaButton = rootView.findViewById(R.id.cta_button);
    imgCrossButton = rootView.findViewById(R.id.img_cross_button);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Does no inflation, so the view must already have been inflated from the dialog layout by the
   * caller.
   */
  @NonNull
  public static FragmentPermissionDialogBinding bind(@NonNull View view) {
    return new FragmentPermissionDialogBinding(view);
  }
}
