package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import lokal.feature.matrimony.R;

/**
 * Views of a locked overlay: its action button and its close button. bind takes the overlay's root
 * as inflated on its own; bindContainer takes the overlay where a larger layout includes it (the
 * female photos blur info sheet).
 */
public final class LockedOverlayBinding implements ViewBinding {
  @NonNull private final View rootView;
  public final View actionButton;
  public final View closeButton;

  private LockedOverlayBinding(@NonNull View rootView) {
    this.rootView = rootView;
    actionButton = rootView.findViewById(R.id.action_button);
    closeButton = rootView.findViewById(R.id.close_button);
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LockedOverlayBinding bind(@NonNull View rootView) {
    return new LockedOverlayBinding(rootView);
  }

  @NonNull
  public static LockedOverlayBinding bindContainer(@NonNull View container) {
    return new LockedOverlayBinding(container);
  }
}
