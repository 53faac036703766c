/*
 * Binds the filter screen after inflation. inflate builds the layout without a parent, and the
 * private constructor finds each view by ID under its root. The toolbar pair and the error pair
 * are grouped into nested holders that search the whole screen. Callers read the public fields,
 * and there is no bind method, so the class cannot wrap a view inflated elsewhere.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import lokal.feature.matrimony.R;

/** Filter screen (layout matrimony_filters). */
public final class MatrimonyFiltersBinding {
  @NonNull private final View rootView;
  @NonNull public final Toolbar toolbar;
  @NonNull public final TextView headerTitle;
  @NonNull public final ImageView backButton;
  @NonNull public final TextView clearAllButton;
  @NonNull public final View contentGroup;
  @NonNull public final RecyclerView filterList;
  @NonNull public final RecyclerView optionList;
  @NonNull public final Button applyButton;
  @NonNull public final View lockedLayout;
  @NonNull public final Button actionButton;
  @NonNull public final ProgressBar progressBar;
  @NonNull public final ErrorView errorView;

  private MatrimonyFiltersBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // Toolbar and ErrorView receive the whole screen, not their own subtree, so their IDs are
    // resolved screen-wide. This Toolbar is the nested holder class, not a widget.
    toolbar = new Toolbar(rootView);
    headerTitle = rootView.findViewById(R.id.header_title);
    backButton = rootView.findViewById(R.id.back_button);
    clearAllButton = rootView.findViewById(R.id.clear_all_button);
    contentGroup = rootView.findViewById(R.id.content_group);
    filterList = rootView.findViewById(R.id.filter_list);
    optionList = rootView.findViewById(R.id.option_list);
    applyButton = rootView.findViewById(R.id.apply_button);
    lockedLayout = rootView.findViewById(R.id.locked_layout);
    actionButton = rootView.findViewById(R.id.action_button);
    progressBar = rootView.findViewById(R.id.progress_bar);
    errorView = new ErrorView(rootView);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MatrimonyFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes are not turned into layout params.
    return new MatrimonyFiltersBinding(inflater.inflate(R.layout.matrimony_filters, null, false));
  }

  /** Header bar and its premium blocker. */
  public static final class Toolbar {
    @NonNull public final View root;
    @NonNull public final View blockerLayout;

    /**
     * root and blockerLayout are sibling lookups on the screen, so blocker_layout is found even
     * when it is not inside the toolbar view.
     */
    Toolbar(@NonNull View screen) {
      root = screen.findViewById(R.id.toolbar);
      blockerLayout = screen.findViewById(R.id.blocker_layout);
    }
  }

  /** Error state with its retry button. */
  public static final class ErrorView {
    @NonNull public final View emptyLayout;
    @NonNull public final Button retryButton;

    /**
     * Both views are found screen-wide, so retry_button need not lie inside empty_layout.
     */
    ErrorView(@NonNull View screen) {
      emptyLayout = screen.findViewById(R.id.empty_layout);
      retryButton = screen.findViewById(R.id.retry_button);
    }
  }
}
