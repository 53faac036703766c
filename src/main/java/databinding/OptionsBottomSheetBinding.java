/*
 * Binds the options sheet. inflate builds the layout and picks out its LinearLayout root whether
 * or not it was attached. The private constructor then finds the four children by ID under that
 * root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import lokal.feature.matrimony.R;

/**
 * The options bottom sheet (layout options_bottom_sheet): a close button (headerView), the title
 * row (contentView) with its text (overlayView) and the option list (footerView).
 */
public final class OptionsBottomSheetBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ImageView headerView;
  @NonNull public final LinearLayout contentView;
  @NonNull public final TextView overlayView;
  @NonNull public final RecyclerView footerView;

  private OptionsBottomSheetBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    headerView = rootView.findViewById(R.id.options_sheet_close);
    contentView = rootView.findViewById(R.id.options_sheet_title_row);
    overlayView = rootView.findViewById(R.id.options_sheet_title);
    footerView = rootView.findViewById(R.id.options_sheet_list);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.options_bottom_sheet, parent, attachToParent);
    // When attached, inflate returns parent, and the new sheet is parent's last child. For
    // example, a parent with two children before the call has three after it, and getChildAt(3 -
    // 1) returns the sheet. parent must be non-null when attachToParent is true.
    return new OptionsBottomSheetBinding((LinearLayout) (attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root));
  }
}
