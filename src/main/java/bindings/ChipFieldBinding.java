package bindings;

import android.view.ViewGroup;
import com.google.android.material.chip.ChipGroup;
import lokal.libraries.design.views.LokalTextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Views of a chips selection field, merged into the field's root: the chip group and its error label. */
public final class ChipFieldBinding implements ViewBinding {
  @NonNull private final ViewGroup rootView;
  @NonNull public final LokalTextView errorText;
  @NonNull public final ChipGroup chipGroup;

  public ChipFieldBinding(@NonNull ViewGroup rootView, @NonNull LokalTextView errorText, @NonNull ChipGroup chipGroup) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.chipGroup = chipGroup;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }
}
