/*
 * Holds two nested types for MatrimonyProfileCreationViewModel. KeyModule returns the class's
 * fully qualified name, including the profile.creation package, as a string key. BindsModule
 * declares binds, which exposes the view model as a plain ViewModel.
 */
package lokal.feature.matrimony.viewmodel.profile.creation;

import androidx.lifecycle.ViewModel;

public final class MatrimonyProfileCreationViewModel_HiltModules {
  private MatrimonyProfileCreationViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "lokal.feature.matrimony.viewmodel.profile.creation.MatrimonyProfileCreationViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(MatrimonyProfileCreationViewModel one);
  }
}
