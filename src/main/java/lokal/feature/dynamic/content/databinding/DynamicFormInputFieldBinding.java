/*
 * A view binding for the text input field layout. inflate creates the views and delegates to bind,
 * which finds the title, the input container and then the edit text by id. Only when all three
 * exist does bind return them together with the root. Otherwise it throws a NullPointerException
 * carrying the resource name of the id that was missing.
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
import lokal.libraries.design.views.LokalTextInputEditText;
import lokal.libraries.design.views.LokalTextInputLayout;
import lokal.libraries.design.views.LokalTextView;

/** A text input field row (layout dynamic_form_input_field): title, input layout and its edit text. */
public final class DynamicFormInputFieldBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final LokalTextView ltvFieldTitle;
  @NonNull public final LokalTextInputLayout inputContainer;
  @NonNull public final LokalTextInputEditText editText;

  private DynamicFormInputFieldBinding(@NonNull LinearLayout rootView, @NonNull LokalTextView ltvFieldTitle,
      @NonNull LokalTextInputLayout inputContainer, @NonNull LokalTextInputEditText editText) {
    this.rootView = rootView;
    this.ltvFieldTitle = ltvFieldTitle;
    this.inputContainer = inputContainer;
    this.editText = editText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicFormInputFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false yields the layout root, which bind needs. When
    // attachToParent is true, the root is added afterwards, and parent must be non-null.
    View root = inflater.inflate(R.layout.dynamic_form_input_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicFormInputFieldBinding bind(@NonNull View rootView) {
    // Each step overwrites id before its lookup, so at the throw id names the lookup that failed.
    // For instance, a missing edit_text leaves id as edit_text.
    int id = R.id.ltv_field_title;
    LokalTextView ltvFieldTitle = ViewBindings.findChildViewById(rootView, id);
    if (ltvFieldTitle != null) {
      id = R.id.input_container;
      LokalTextInputLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer != null) {
        id = R.id.edit_text;
        LokalTextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
        if (editText != null) {
          // The root must be a LinearLayout, or this cast throws ClassCastException.
          return new DynamicFormInputFieldBinding((LinearLayout) rootView, ltvFieldTitle, inputContainer, editText);
        }
      }
    }
    // This is reached only when a lookup returned null; the resource name makes the error
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
