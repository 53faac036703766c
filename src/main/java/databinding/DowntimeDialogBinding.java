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

  private DowntimeDialogBinding(@NonNull View rootView) {
    this.rootView = rootView;
    messageView = rootView.findViewById(R.id.message_view);
    retryLayout = rootView.findViewById(R.id.retry_layout);
    refreshLayout = rootView.findViewById(R.id.refresh_layout);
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
