package databinding;

import android.view.ViewGroup;
import com.google.android.flexbox.FlexboxLayout;
import lokal.libraries.design.views.LokalTextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Views of a card selection field, merged into the field's root: the flexbox of option cards and its error label. */
public final class ValuesFieldBinding implements ViewBinding {
  @NonNull private final ViewGroup rootView;
  @NonNull public final LokalTextView errorText;
  @NonNull public final FlexboxLayout valuesContainer;

  public ValuesFieldBinding(@NonNull ViewGroup rootView, @NonNull LokalTextView errorText, @NonNull FlexboxLayout valuesContainer) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.valuesContainer = valuesContainer;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }
}
