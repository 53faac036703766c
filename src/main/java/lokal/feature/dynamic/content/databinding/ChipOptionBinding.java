/*
 * A view binding whose layout root is itself the Chip. No child lookup is needed, and chip and
 * getRoot return the same view.
 */
package lokal.feature.dynamic.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

import lokal.feature.dynamic.content.R;

/** One option chip (layout form_chip_option): the row is the chip itself. */
public final class ChipOptionBinding implements ViewBinding {
  @NonNull private final Chip rootView;
  @NonNull public final Chip chip;

  private ChipOptionBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
    this.chip = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false returns the layout's own root, which is what makes the Chip cast valid;
    // passing true would return the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.form_chip_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ChipOptionBinding((Chip) root);
  }
}
