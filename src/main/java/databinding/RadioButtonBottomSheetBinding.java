/*
 * Binds the radio button sheet. inflate finds its LinearLayout root whether or not it was
 * attached. The private constructor then looks up the title, close button, option list and confirm
 * button under that root by ID. Callers read the public fields, and getRoot returns the root typed
 * as LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import lokal.feature.matrimony.R;

/**
 * The radio button bottom sheet (layout radio_button_bottom_sheet): its title, close button, option
 * list and confirm button.
 */
public final class RadioButtonBottomSheetBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView titleView;
  @NonNull public final ImageView closeView;
  @NonNull public final RecyclerView optionsView;
  @NonNull public final Button confirmButton;

  private RadioButtonBottomSheetBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    titleView = rootView.findViewById(R.id.radio_sheet_title);
    closeView = rootView.findViewById(R.id.radio_sheet_close);
    optionsView = rootView.findViewById(R.id.radio_sheet_options);
    confirmButton = rootView.findViewById(R.id.radio_sheet_confirm);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioButtonBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.radio_button_bottom_sheet, parent, attachToParent);
    // With attachToParent true, inflate returns parent, so the sheet is taken as parent's last
    // child, and parent must then be non-null. With false, root is the sheet itself.
    return new RadioButtonBottomSheetBinding((LinearLayout) (attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root));
  }
}
