package commonbindings;

import android.widget.CheckBox;

import androidx.annotation.NonNull;

/** Checkbox row whose root is the checkbox itself. */
public final class CheckboxBinding {
  @NonNull public final CheckBox rootView;
  @NonNull public final CheckBox checkBox;

  public CheckboxBinding(@NonNull CheckBox rootView, @NonNull CheckBox checkBox) {
    this.rootView = rootView;
    this.checkBox = checkBox;
  }
}
