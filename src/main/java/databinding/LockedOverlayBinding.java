package databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import lokal.feature.matrimony.R;

/** Bottom bar of a locked profile (layout det_locked_actions). */
public final class LockedOverlayBinding {
  @NonNull private final View rootView;
  @NonNull public final Button btnUnlock;

  private LockedOverlayBinding(@NonNull View rootView) {
    this.rootView = rootView;
    btnUnlock = rootView.findViewById(R.id.btnUnlock);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LockedOverlayBinding bind(@NonNull View rootView) {
    return new LockedOverlayBinding(rootView);
  }
}
