/*
 * Holds two nested types for SelfProfileViewModel. KeyModule returns the class's fully qualified
 * name as a string key. BindsModule declares binds, which exposes the view model as a plain
 * ViewModel.
 */
package lokal.feature.matrimony.viewmodel;

import androidx.lifecycle.ViewModel;

public final class SelfProfileViewModel_HiltModules {
  private SelfProfileViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "lokal.feature.matrimony.viewmodel.SelfProfileViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SelfProfileViewModel one);
  }
}
