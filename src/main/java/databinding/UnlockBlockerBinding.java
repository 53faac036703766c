/*
 * Keeps references to the views of the unlock_blocker sheet. inflate builds the layout, and the
 * private constructor finds the close icon, image and header text. It then hands the button_group
 * view to ButtonGroup, which looks up the primary and secondary buttons inside that view only.
 * getRoot fulfils the ViewBinding contract with the inflated root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lokal.feature.matrimony.R;

/** Views of the unlock blocker sheet (layout unlock_blocker, buttons in unlock_blocker_buttons). */
public final class UnlockBlockerBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final ImageView crossButton;
  @NonNull public final ImageView image;
  @NonNull public final TextView unlockHeaderTextView;
  @NonNull public final ButtonGroup buttonGroup;

  /** The sheet's two buttons. */
  public static final class ButtonGroup {
    @NonNull public final Button primaryButton;
    @NonNull public final Button secondaryButton;

    ButtonGroup(@NonNull View view) {
      primaryButton = view.findViewById(R.id.primary_button);
      secondaryButton = view.findViewById(R.id.secondary_button);
    }
  }

  private UnlockBlockerBinding(@NonNull View rootView) {
    this.rootView = rootView;
    crossButton = rootView.findViewById(R.id.cross_button);
    image = rootView.findViewById(R.id.image);
    unlockHeaderTextView = rootView.findViewById(R.id.unlock_header_text_view);
    buttonGroup = new ButtonGroup(rootView.findViewById(R.id.button_group));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UnlockBlockerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still takes layout params from parent but always returns
    // the layout's own root, which the binding needs. Attaching is done by hand on the next line
    // and is skipped when parent is null.
    View root = inflater.inflate(R.layout.unlock_blocker, parent, false);
    if (attachToParent && parent != null) parent.addView(root);
    return new UnlockBlockerBinding(root);
  }
}
