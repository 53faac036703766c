/*
 * Holds the write-to-us screen's views, all found by its caller and passed into the constructor.
 * The text box is a nested FeedbackInputBinding, so its EditText is reached as
 * inputLayout.editText. This class does not implement ViewBinding, and getRoot returns the
 * ConstraintLayout as it is.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

/** Views of the write-to-us screen (layout frag_writetous), bound in WriteToUsFragment.onCreateView. */
public final class FeedbackBinding {
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final ImageView closeButton;
  /**
   * Typed as a plain View, so only View methods such as setting a click listener are available
   * without a cast.
   */
  @NonNull public final View submitButton;
  /**
   * Its own binding, built by FeedbackInputBinding.bind, which has already checked that the
   * EditText exists.
   */
  @NonNull public final FeedbackInputBinding inputLayout;
  @NonNull public final Toolbar toolbar;
  @NonNull public final TextView titleView;

  public FeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull View submitButton, @NonNull FeedbackInputBinding inputLayout, @NonNull Toolbar toolbar,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.submitButton = submitButton;
    this.inputLayout = inputLayout;
    this.toolbar = toolbar;
    this.titleView = titleView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
