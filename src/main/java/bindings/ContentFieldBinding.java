package bindings;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import lokal.libraries.design.views.LokalTextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Views of a vertical-list selection field, merged into the field's root: the list of checkable items and its error label. */
public final class ContentFieldBinding implements ViewBinding {
  @NonNull private final ViewGroup rootView;
  @NonNull public final LokalTextView errorText;
  @NonNull public final LinearLayout llContent;

  public ContentFieldBinding(@NonNull ViewGroup rootView, @NonNull LokalTextView errorText, @NonNull LinearLayout llContent) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.llContent = llContent;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }
}
