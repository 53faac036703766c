/*
 * Holds direct references to the views of the inflated sub_language_choice layout so callers skip
 * repeated lookups. inflate builds the view tree and hands its root to the private constructor,
 * which looks up each field once, including the nested retry panel. getRoot returns that same
 * root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import get.lokal.matrimony.R;

/** Views of the language step (layout sub_language_choice). */
public final class SubLanguageChoiceBinding {
  @NonNull private final View rootView;
  @NonNull public final Button backButton;
  @NonNull public final TextView titleView;
  @NonNull public final RecyclerView rvLocationList;
  @NonNull public final RetryLayout includedLayout;
  @NonNull public final MaterialButton actionButton;
  @NonNull public final ProgressBar progressBar;

  private SubLanguageChoiceBinding(@NonNull View rootView) {
    this.rootView = rootView;
    backButton = rootView.findViewById(R.id.back_button);
    titleView = rootView.findViewById(R.id.title_view);
    rvLocationList = rootView.findViewById(R.id.rv_location_list);
    // The retry panel gets its own holder, which searches only inside the error_retry_layout view
    // for its button.
    includedLayout = new RetryLayout(rootView.findViewById(R.id.error_retry_layout));
    actionButton = rootView.findViewById(R.id.confirm_button);
    progressBar = rootView.findViewById(R.id.progress_bar);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SubLanguageChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, LayoutInflater returns the parent rather than the layout's root,
    // so rootView and every lookup then cover the parent's whole tree.
    return new SubLanguageChoiceBinding(inflater.inflate(R.layout.sub_language_choice, parent, attachToParent));
  }

  /** The retry panel: its title view is the retry button. */
  public static final class RetryLayout {
    @NonNull public final TextView titleText;

    RetryLayout(@NonNull View layout) {
      titleText = layout.findViewById(R.id.retry_button);
    }
  }
}
