package databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/** The login dialog (layout dialog_login): a frame that holds the login screen. */
public final class DialogLoginBinding {
  @NonNull private final ConstraintLayout rootView;

  public DialogLoginBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
