/*
 * Wraps an already inflated text box. bind looks up its EditText by id and throws when it is
 * absent, so any binding it returns holds a non-null editText. The voice button is not kept here.
 */
package binding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import lokal.feature.matrimony.R;

/** The text box of a feedback form (its EditText and optional voice button). */
public final class FeedbackInputBinding {
  @NonNull private final View rootView;
  @NonNull public final EditText editText;

  private FeedbackInputBinding(@NonNull View rootView, @NonNull EditText editText) {
    this.rootView = rootView;
    this.editText = editText;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackInputBinding bind(@NonNull View rootView) {
    EditText editText = rootView.findViewById(R.id.feedback_edit_text);
    // The exception names the missing view by its resource name from getResourceName, which makes
    // a layout without this id easy to spot.
    if (editText == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.feedback_edit_text)));
    }
    return new FeedbackInputBinding(rootView, editText);
  }
}
