/*
 * Inflates the launcher layout once and keeps its progress bar, so callers can show or hide it
 * without looking it up again.
 */
package get.lokal.matrimony.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import get.lokal.matrimony.R;

/** The launcher screen (layout splash): the app's name and a progress bar, progress_bar. */
public final class SplashBinding {
  @NonNull private final View rootView;
  @NonNull public final ProgressBar progressBar;

  private SplashBinding(@NonNull View rootView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.splash, null, false);
    // The progress bar is searched for under the root, by the id progress_bar.
    return new SplashBinding(root, root.findViewById(R.id.progress_bar));
  }
}
