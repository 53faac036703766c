/*
 * Wraps the CSAT sheet's views, found by id in the constructor once inflate has built the tree.
 * ButtonBar pairs the error layout with the primaryButtonDefaultContained view, and both are found
 * from the sheet's root. Instances come only from inflate.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lokal.feature.matrimony.R;
import lokal.libraries.common.ui.widgets.NestedScrollViewForSheet;

/** Views of the CSAT bottom sheet (layout pkg_csat_popup): the web form and its error block. */
public final class CsatPopupBinding {

  /** The error block under the form, with its retry button. */
  public static final class ButtonBar {
    @NonNull public final View errorLayout;
    @NonNull public final View primaryButton;

    ButtonBar(@NonNull View errorLayout, @NonNull View primaryButton) {
      this.errorLayout = errorLayout;
      this.primaryButton = primaryButton;
    }
  }

  @NonNull private final View rootView;
  @NonNull public final NestedScrollViewForSheet sheet;
  @NonNull public final ImageView closeIcon;
  @NonNull public final WebView webView;
  @NonNull public final ProgressBar progressBar;
  @NonNull public final ButtonBar buttonBar;

  private CsatPopupBinding(@NonNull View rootView) {
    this.rootView = rootView;
    sheet = rootView.findViewById(R.id.csat_sheet);
    closeIcon = rootView.findViewById(R.id.close_icon);
    webView = rootView.findViewById(R.id.csat_web_view);
    progressBar = rootView.findViewById(R.id.csat_progress_bar);
    // Both of ButtonBar's views are looked up from the sheet root, not from inside the error
    // layout.
    buttonBar = new ButtonBar(rootView.findViewById(R.id.csat_error_layout),
        rootView.findViewById(R.id.primaryButtonDefaultContained));
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CsatPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach is false lets the root take layout params from that parent.
    // The root is then added manually, so the returned binding wraps the inflated view rather than
    // the parent, which an attaching inflate would return.
    View root = inflater.inflate(R.layout.pkg_csat_popup, parent, false);
    // With a null parent nothing is attached, even when attachToParent is true.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new CsatPopupBinding(root);
  }
}
