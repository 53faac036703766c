package databinding;

import android.view.ViewGroup;
import com.google.android.material.chip.ChipGroup;
import lokal.libraries.design.views.LokalTextInputEditText;
import lokal.libraries.design.views.LokalTextInputLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Views of a selection field drawn as a text field, merged into the field's root: the picker field and the chips of the selected options. */
public final class InputFieldBinding implements ViewBinding {
  @NonNull private final ViewGroup rootView;
  @NonNull public final LokalTextInputEditText editText;
  @NonNull public final LokalTextInputLayout inputLayout;
  @NonNull public final ChipGroup selectedOptionGroup;

  public InputFieldBinding(@NonNull ViewGroup rootView, @NonNull LokalTextInputEditText editText, @NonNull LokalTextInputLayout inputLayout, @NonNull ChipGroup selectedOptionGroup) {
    this.rootView = rootView;
    this.editText = editText;
    this.inputLayout = inputLayout;
    this.selectedOptionGroup = selectedOptionGroup;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }
}
