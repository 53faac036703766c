package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import lokal.feature.matrimony.R;

/**
 * The payment query form shown by ProfileRelationFragmentHost (layout self_feedback_form): a list
 * of reasons, a query box with voice input, submit and close buttons, a loading state and an error
 * state with a retry button.
 */
public final class FeedbackFormBinding {
  @NonNull private final View rootView;
  @NonNull public final ImageView closeButton;
  @NonNull public final ImageView ivIcon;
  @NonNull public final View formGroup;
  @NonNull public final RecyclerView reasonList;
  @NonNull public final QueryInputBinding profileCreationBinding;
  @NonNull public final View submitButton;
  @NonNull public final ProgressBar loadingIndicator;
  @NonNull public final ProgressBar progressBar;
  @NonNull public final ErrorBinding errorLayout;

  /** The query box: the editor finds its EditText and voice button inside container. */
  public static final class QueryInputBinding {
    @NonNull public final RelativeLayout container;

    QueryInputBinding(@NonNull RelativeLayout container) {
      this.container = container;
    }
  }

  /** Error state of the form: its message and the retry button. */
  public static final class ErrorBinding {
    @NonNull private final View rootView;
    @NonNull public final TextView errorText;
    @NonNull public final View actionButton;

    ErrorBinding(@NonNull View rootView) {
      this.rootView = rootView;
      errorText = rootView.findViewById(R.id.error_text);
      actionButton = rootView.findViewById(R.id.loading_error_retry_button);
    }

    @NonNull
    public View getRoot() {
      return rootView;
    }
  }

  private FeedbackFormBinding(@NonNull View rootView) {
    this.rootView = rootView;
    closeButton = rootView.findViewById(R.id.close_button);
    ivIcon = rootView.findViewById(R.id.iv_icon);
    formGroup = rootView.findViewById(R.id.form_group);
    reasonList = rootView.findViewById(R.id.reason_list);
    profileCreationBinding = new QueryInputBinding(rootView.findViewById(R.id.query_input_container));
    submitButton = rootView.findViewById(R.id.submit_button);
    loadingIndicator = rootView.findViewById(R.id.loading_indicator);
    progressBar = rootView.findViewById(R.id.progress_bar);
    errorLayout = new ErrorBinding(rootView.findViewById(R.id.error_layout));
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.self_feedback_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FeedbackFormBinding(root);
  }
}
