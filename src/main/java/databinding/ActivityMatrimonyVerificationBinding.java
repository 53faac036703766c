/*
 * Holds the verification screen's views from one inflation, each found by id in the constructor.
 * StatusCard and ErrorLayout group related views, but both search the whole screen root rather
 * than a sub-tree, so their ids must be unique across the layout. ErrorLayout exposes one TextView
 * under two field names. Instances come only from inflate, which returns an unattached tree for
 * the caller to install.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import lokal.feature.matrimony.R;

/**
 * The profile verification screen (layout activity_matrimony_verification): toolbar with back
 * button, the status card, the info points, the chosen images, the upload button, the upload
 * progress, the upload status stub, a loading spinner and the error layout.
 */
public final class ActivityMatrimonyVerificationBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final Toolbar toolbar;
  @NonNull public final ImageView backButton;
  @NonNull public final NestedScrollView contentScrollView;
  @NonNull public final StatusCard statusCard;
  @NonNull public final LinearLayout infoPointsLayout;
  @NonNull public final RecyclerView imagesRecyclerView;
  @NonNull public final Button uploadButton;
  @NonNull public final LinearLayout uploadProgressGroup;
  @NonNull public final ProgressBar uploadProgressBar;
  @NonNull public final TextView uploadProgressText;
  @NonNull public final ViewStub uploadStatusStub;
  @NonNull public final ProgressBar loadingProgressBar;
  @NonNull public final ErrorLayout errorLayout;

  private ActivityMatrimonyVerificationBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    toolbar = rootView.findViewById(R.id.toolbar);
    // The back button and the status card's action button use the generic ids button1 and button2.
    // Renaming either id in the layout breaks these lookups.
    backButton = rootView.findViewById(R.id.button1);
    contentScrollView = rootView.findViewById(R.id.verif_content_scroll);
    // StatusCard receives the screen root, not the card view, so its lookups scan the full tree.
    statusCard = new StatusCard(rootView);
    infoPointsLayout = rootView.findViewById(R.id.verif_info_points);
    imagesRecyclerView = rootView.findViewById(R.id.verif_images_list);
    // The field name and the id differ here: uploadButton is the view with id submit_button.
    uploadButton = rootView.findViewById(R.id.submit_button);
    uploadProgressGroup = rootView.findViewById(R.id.verif_upload_progress_group);
    uploadProgressBar = rootView.findViewById(R.id.verif_upload_progress_bar);
    uploadProgressText = rootView.findViewById(R.id.verif_upload_progress_text);
    uploadStatusStub = rootView.findViewById(R.id.verif_upload_status_stub);
    loadingProgressBar = rootView.findViewById(R.id.verif_loading);
    errorLayout = new ErrorLayout(rootView);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatrimonyVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree is inflated with no parent and is not attached. The cast requires a LinearLayout as
    // the layout's top view.
    return new ActivityMatrimonyVerificationBinding(
        (LinearLayout) inflater.inflate(R.layout.activity_matrimony_verification, null, false));
  }

  /** The card telling where the verification stands, with its upload button. */
  public static final class StatusCard {
    @NonNull public final LinearLayout cardLayout;
    @NonNull public final TextView statusText;
    @NonNull public final Button actionButton;

    /**
     * cardLayout is found next to its children rather than used as their search root, so
     * statusText and actionButton are located anywhere on the screen.
     */
    StatusCard(@NonNull View root) {
      cardLayout = root.findViewById(R.id.verif_status_card);
      statusText = root.findViewById(R.id.verif_status_text);
      actionButton = root.findViewById(R.id.button2);
    }
  }

  /** The error state: its message (errorText and valueText are the same view) and a retry button. */
  public static final class ErrorLayout {
    @NonNull public final LinearLayout errorContainer;
    @NonNull public final TextView errorText;
    @NonNull public final TextView valueText;
    @NonNull public final Button retryButton;

    /**
     * Like StatusCard, this searches from the screen root it is given, so retry_button is found
     * wherever it sits in the layout.
     */
    ErrorLayout(@NonNull View root) {
      errorContainer = root.findViewById(R.id.verif_error_container);
      errorText = root.findViewById(R.id.verif_error_text);
      valueText = errorText;
      retryButton = root.findViewById(R.id.retry_button);
    }
  }
}
