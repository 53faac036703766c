/*
 * Views of activity_help_and_support, looked up once in inflate; the layout's root must be a
 * ConstraintLayout or the cast throws.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import lokal.feature.matrimony.R;

/** The help and support screen (layout activity_help_and_support): the FAQ nav host and an error-state stub. */
public final class ActivityHelpAndSupportBinding {
  @NonNull private final ConstraintLayout rootView;
  /**
   * After inflation a ViewStub removes itself, so this field keeps the stub, not the inflated
   * error view.
   */
  @NonNull public final ViewStub errorState;
  @NonNull public final FragmentContainerView navHostFragment;

  public ActivityHelpAndSupportBinding(@NonNull ConstraintLayout rootView, @NonNull ViewStub errorState,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.errorState = errorState;
    this.navHostFragment = navHostFragment;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpAndSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the returned root is attached to nothing until the caller adds it.
    View root = inflater.inflate(R.layout.activity_help_and_support, null, false);
    return new ActivityHelpAndSupportBinding((ConstraintLayout) root,
        root.findViewById(R.id.errorState), root.findViewById(R.id.navHostFragment));
  }
}
