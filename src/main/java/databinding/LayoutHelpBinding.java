/*
 * Holds the help block's views, which the caller looks up and passes into the public constructor.
 * Nothing is searched for or checked here. The root is a NestedScrollView and is passed separately
 * from scrollView, so the two may be the same view or different ones.
 */
package databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

/** Views of the help block (call us / write to us) of the package screens. */
public final class LayoutHelpBinding {
  @NonNull private final NestedScrollView rootView;
  @NonNull public final RelativeLayout callUsLayout;
  @NonNull public final ConstraintLayout helpContent;
  @NonNull public final NestedScrollView scrollView;
  @NonNull public final TextView helpText;
  @NonNull public final ImageView helpIcon;
  @NonNull public final RelativeLayout writeToUsLayout;

  public LayoutHelpBinding(@NonNull NestedScrollView rootView, @NonNull RelativeLayout callUsLayout,
      @NonNull ConstraintLayout helpContent, @NonNull NestedScrollView scrollView,
      @NonNull TextView helpText, @NonNull ImageView helpIcon, @NonNull RelativeLayout writeToUsLayout) {
    this.rootView = rootView;
    this.callUsLayout = callUsLayout;
    this.helpContent = helpContent;
    this.scrollView = scrollView;
    this.helpText = helpText;
    this.helpIcon = helpIcon;
    this.writeToUsLayout = writeToUsLayout;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
