/*
 * Binds the views of the location section row, either by inflating its layout and then binding, or
 * by binding a root that is already inflated. bind looks up the title, the child-field container
 * and the current-location button in that order. The first one not found ends the lookup, and its
 * resource name goes into the thrown NullPointerException. The root must be a LinearLayout, since
 * bind casts it to one.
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

/** A location section row (layout dynamic_form_location_field): title, the child fields and the use-current-location button. */
public final class DynamicFormLocationFieldBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final LokalTextView ltvFieldTitle;
  @NonNull public final LinearLayout llChildFields;
  @NonNull public final LokalTextView currentLocationButton;

  private DynamicFormLocationFieldBinding(@NonNull LinearLayout rootView, @NonNull LokalTextView ltvFieldTitle,
      @NonNull LinearLayout llChildFields, @NonNull LokalTextView currentLocationButton) {
    this.rootView = rootView;
    this.ltvFieldTitle = ltvFieldTitle;
    this.llChildFields = llChildFields;
    this.currentLocationButton = currentLocationButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicFormLocationFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, so the root gets layout params sized for that
    // parent; the row is added to the parent separately only when asked.
    View root = inflater.inflate(R.layout.dynamic_form_location_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicFormLocationFieldBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, on failure, it still holds the view that was
    // not found; for example, with the title present but ll_child_fields absent, the message names
    // ll_child_fields.
    int id = R.id.ltv_field_title;
    LokalTextView ltvFieldTitle = ViewBindings.findChildViewById(rootView, id);
    if (ltvFieldTitle != null) {
      id = R.id.ll_child_fields;
      LinearLayout llChildFields = ViewBindings.findChildViewById(rootView, id);
      if (llChildFields != null) {
        id = R.id.current_location_button;
        LokalTextView currentLocationButton = ViewBindings.findChildViewById(rootView, id);
        if (currentLocationButton != null) {
          return new DynamicFormLocationFieldBinding((LinearLayout) rootView, ltvFieldTitle, llChildFields,
              currentLocationButton);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
