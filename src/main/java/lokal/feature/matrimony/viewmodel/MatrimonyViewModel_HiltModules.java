/*
 * Holds two nested types for MatrimonyViewModel. KeyModule returns a string key equal to the view
 * model's fully qualified class name. BindsModule declares binds, which exposes a
 * MatrimonyViewModel as a plain ViewModel.
 */
package lokal.feature.matrimony.viewmodel;

import androidx.lifecycle.ViewModel;

public final class MatrimonyViewModel_HiltModules {
  private MatrimonyViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "lokal.feature.matrimony.viewmodel.MatrimonyViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(MatrimonyViewModel one);
  }
}
