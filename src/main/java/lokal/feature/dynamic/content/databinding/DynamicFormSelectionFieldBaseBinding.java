package lokal.feature.dynamic.content.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import lokal.libraries.design.views.LokalTextView;

/** Base row of a selection field (layout dynamic_form_selection_field_base): the title, and a spacer shown while the title is hidden. */
public final class DynamicFormSelectionFieldBaseBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final LokalTextView ltvFieldTitle;
  @NonNull public final Space titleGoneSpace;

  public DynamicFormSelectionFieldBaseBinding(@NonNull LinearLayout rootView,
      @NonNull LokalTextView ltvFieldTitle, @NonNull Space titleGoneSpace) {
    this.rootView = rootView;
    this.ltvFieldTitle = ltvFieldTitle;
    this.titleGoneSpace = titleGoneSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
