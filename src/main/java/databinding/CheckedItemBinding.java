package databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.viewbinding.ViewBinding;

/** One checkable option row of the options picker (layout checked_item): the row is the checked text itself. */
public final class CheckedItemBinding implements ViewBinding {
  @NonNull private final AppCompatCheckedTextView rootView;
  @NonNull public final AppCompatCheckedTextView checkedText;

  public CheckedItemBinding(@NonNull AppCompatCheckedTextView rootView, @NonNull AppCompatCheckedTextView checkedText) {
    this.rootView = rootView;
    this.checkedText = checkedText;
  }

  @Override
  @NonNull
  public AppCompatCheckedTextView getRoot() {
    return rootView;
  }
}
