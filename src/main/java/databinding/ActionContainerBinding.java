package databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import lokal.feature.matrimony.R;

/** Bottom bar of an unlocked profile (layout det_unlocked_actions). */
public final class ActionContainerBinding {
  @NonNull private final View rootView;
  @NonNull public final Button btnCall;
  @NonNull public final Button btnWhatsapp;

  private ActionContainerBinding(@NonNull View rootView) {
    this.rootView = rootView;
    btnCall = rootView.findViewById(R.id.btnCall);
    btnWhatsapp = rootView.findViewById(R.id.btnWhatsapp);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionContainerBinding bind(@NonNull View rootView) {
    return new ActionContainerBinding(rootView);
  }
}
