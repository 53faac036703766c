/*
 * Holds the deletion dialog's views for a root that is already inflated. bind only wraps that
 * root, and the constructor looks every field up by id once. Because the fields are final, binding
 * a different view needs a new instance.
 */
package binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import lokal.feature.matrimony.R;

/** The profile-deletion feedback dialog (layout fragment_deletion). */
public final class FragmentDeletionBinding {
  @NonNull private final View rootView;
  /**
   * Typed as a plain View, so only View methods such as click listeners are available without a
   * cast.
   */
  @NonNull public final View closeButton;
  @NonNull public final TextView tvTitle;
  /**
   * A single view that groups the success state, so showing or hiding it affects that whole part
   * at once.
   */
  @NonNull public final View groupSuccessState;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final TextView tvAdditionalFeedbackLabel;
  @NonNull public final View additionalFeedbackContainer;
  @NonNull public final EditText feedbackText;
  @NonNull public final View submitButton;
  @NonNull public final ProgressBar progressBar;
  /**
   * Stays a ViewStub until it is inflated. After inflating, a ViewStub removes itself from the
   * hierarchy, so this field then points at a detached stub.
   */
  @NonNull public final ViewStub viewStub;

  /**
   * Every lookup searches under rootView, so ids that sit outside this root are not found.
   */
  private FragmentDeletionBinding(@NonNull View rootView) {
    this.rootView = rootView;
    closeButton = rootView.findViewById(R.id.closeButton);
    tvTitle = rootView.findViewById(R.id.tvTitle);
    groupSuccessState = rootView.findViewById(R.id.groupSuccessState);
    recyclerView = rootView.findViewById(R.id.recyclerView);
    tvAdditionalFeedbackLabel = rootView.findViewById(R.id.tvAdditionalFeedbackLabel);
    additionalFeedbackContainer = rootView.findViewById(R.id.additionalFeedbackContainer);
    feedbackText = rootView.findViewById(R.id.feedbackText);
    submitButton = rootView.findViewById(R.id.submitButton);
    progressBar = rootView.findViewById(R.id.progressBar);
    viewStub = rootView.findViewById(R.id.viewStub);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeletionBinding bind(@NonNull View rootView) {
    return new FragmentDeletionBinding(rootView);
  }
}
