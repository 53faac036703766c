/*
 * Wraps an error block that is already inflated. bind finds the message text and the retry button
 * under the given view and throws if either is absent. It then casts the view itself to
 * RelativeLayout and uses it as the container. The class does not implement ViewBinding, and
 * getRoot is a plain method.
 */
package databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import lokal.libraries.common.R;
import lokal.libraries.design.views.LokalMaterialButton;

/** Views of the error block shown in place of a screen's content (message and retry button). */
public final class LayoutErrorBinding {
  @NonNull public final RelativeLayout errorContainer;
  @NonNull public final TextView messageText;
  @NonNull public final LokalMaterialButton retryButton;

  private LayoutErrorBinding(@NonNull RelativeLayout errorContainer, @NonNull TextView messageText,
      @NonNull LokalMaterialButton retryButton) {
    this.errorContainer = errorContainer;
    this.messageText = messageText;
    this.retryButton = retryButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return errorContainer;
  }

  @NonNull
  public static LayoutErrorBinding bind(@NonNull View view) {
    TextView messageText = view.findViewById(R.id.error_message_text);
    // The retry button is looked up under the ID itemTitle from the common library's R.
    LokalMaterialButton retryButton = view.findViewById(R.id.itemTitle);
    if (messageText == null || retryButton == null) {
      // If both views are missing, only error_message_text is named, because it is tested first.
      int missing = messageText == null ? R.id.error_message_text : R.id.itemTitle;
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missing)));
    }
    return new LayoutErrorBinding((RelativeLayout) view, messageText, retryButton);
  }
}
