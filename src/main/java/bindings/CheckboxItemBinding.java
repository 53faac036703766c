package bindings;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

/** One checkable option row (layout checkbox_item): the row is the check box itself. */
public final class CheckboxItemBinding {
  @NonNull private final CheckBox rootView;
  @NonNull public final CheckBox checkbox;

  private CheckboxItemBinding(@NonNull CheckBox rootView) {
    this.rootView = rootView;
    this.checkbox = rootView;
  }

  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckboxItemBinding bind(@NonNull View rootView) {
    return new CheckboxItemBinding((CheckBox) rootView);
  }
}
