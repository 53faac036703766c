/*
 * Binds one option row by casting the given view to LinearLayout and finding the icon and label
 * inside it.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import lokal.feature.matrimony.R;

/** One row of the options bottom sheet (layout bottom_sheet_option): icon and label; the whole row is clickable. */
public final class BottomSheetOptionBinding {
  @NonNull public final LinearLayout container;
  @NonNull public final LinearLayout optionLayout;
  @NonNull public final ImageView icon;
  @NonNull public final TextView label;

  private BottomSheetOptionBinding(@NonNull LinearLayout container) {
    this.container = container;
    // optionLayout is the same object as container, so a listener set on either one applies to the
    // whole row.
    this.optionLayout = container;
    icon = container.findViewById(R.id.option_icon);
    label = container.findViewById(R.id.option_label);
  }

  @NonNull
  public static BottomSheetOptionBinding bind(@NonNull View view) {
    // The cast throws ClassCastException if the view passed in is not a LinearLayout. The icon and
    // label ids are not checked here.
    return new BottomSheetOptionBinding((LinearLayout) view);
  }
}
