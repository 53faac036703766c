package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import lokal.libraries.common.R;

/** Views of the server downtime dialog (layout downtime_dailog). */
public final class DowntimeDialogBinding {
  @NonNull private final View rootView;
  @NonNull public final TextView messageView;
  @NonNull public final View retryLayout;
  @NonNull public final View refreshLayout;
  /** Status content (title, message, refresh), shown once the status has loaded. */
  @NonNull public final View group1;
  /** Error content (retry), shown when the status request failed. */
  @NonNull public final View group2;
  @NonNull public final View progress;
  @NonNull public final TextView title;

  private DowntimeDialogBinding(@NonNull View rootView) {
    this.rootView = rootView;
    messageView = rootView.findViewById(R.id.message_view);
    retryLayout = rootView.findViewById(R.id.retry_layout);
    refreshLayout = rootView.findViewById(R.id.refresh_layout);
    group1 = rootView.findViewById(R.id.group1);
    group2 = rootView.findViewById(R.id.group2);
    progress = rootView.findViewById(R.id.progress);
    title = rootView.findViewById(R.id.title);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DowntimeDialogBinding bind(@NonNull View view) {
    return new DowntimeDialogBinding(view);
  }
}
