/*
 * Wraps the inflated onboarding host so callers get its root typed as a CoordinatorLayout.
 */
package get.lokal.matrimony.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import get.lokal.matrimony.R;

/** The onboarding host (layout coordinator_layout): one navigation host, fragment_location. */
public final class CoordinatorLayoutBinding {
  @NonNull private final CoordinatorLayout rootView;

  private CoordinatorLayoutBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the caller attaches the root itself; the cast throws if the
    // layout's root is not a CoordinatorLayout.
    return new CoordinatorLayoutBinding((CoordinatorLayout) inflater.inflate(R.layout.coordinator_layout, null, false));
  }
}
