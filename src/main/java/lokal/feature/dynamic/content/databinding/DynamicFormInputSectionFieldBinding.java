/*
 * A view binding for a form section: a title plus a LinearLayout that holds the section's child
 * fields. inflate creates the views and delegates to bind, which finds the title first and then
 * the child container. It throws a NullPointerException naming whichever id was not found.
 */
package lokal.feature.dynamic.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.feature.dynamic.content.R;
import lokal.libraries.design.views.LokalTextView;

/** A section row (layout dynamic_form_input_section_field): title and the container of its child fields. */
public final class DynamicFormInputSectionFieldBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final LokalTextView ltvFieldTitle;
  @NonNull public final LinearLayout llChildFields;

  private DynamicFormInputSectionFieldBinding(@NonNull LinearLayout rootView,
      @NonNull LokalTextView ltvFieldTitle, @NonNull LinearLayout llChildFields) {
    this.rootView = rootView;
    this.ltvFieldTitle = ltvFieldTitle;
    this.llChildFields = llChildFields;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicFormInputSectionFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind gets the layout root, then added to parent only when
    // asked; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.dynamic_form_input_section_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicFormInputSectionFieldBinding bind(@NonNull View rootView) {
    // id follows the current lookup, so a missing ll_child_fields is the id named in the error.
    int id = R.id.ltv_field_title;
    LokalTextView ltvFieldTitle = ViewBindings.findChildViewById(rootView, id);
    if (ltvFieldTitle != null) {
      id = R.id.ll_child_fields;
      LinearLayout llChildFields = ViewBindings.findChildViewById(rootView, id);
      if (llChildFields != null) {
        // The root must itself be a LinearLayout for this cast to succeed.
        return new DynamicFormInputSectionFieldBinding((LinearLayout) rootView, ltvFieldTitle, llChildFields);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
