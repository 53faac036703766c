/*
 * Inflates the report toast layout without a parent and finds its title and subtitle under the
 * LinearLayout root. inflate is the only way to build it.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import lokal.feature.matrimony.R;

/** The toast shown once a report is sent (layout det_report_toast): a title over a subtitle. */
public final class ReportToastBinding {
  @NonNull public final LinearLayout toastLayout;
  @NonNull public final TextView tvToastTitle;
  @NonNull public final TextView tvToastSubTitle;

  private ReportToastBinding(@NonNull LinearLayout root) {
    toastLayout = root;
    tvToastTitle = root.findViewById(R.id.tv_toast_title);
    tvToastSubTitle = root.findViewById(R.id.tv_toast_sub_title);
  }

  @NonNull
  public static ReportToastBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes are not turned into layout params.
    return new ReportToastBinding((LinearLayout) inflater.inflate(R.layout.det_report_toast, null, false));
  }
}
