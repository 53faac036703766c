/*
 * Holds two nested types for PostLoginBlockerViewModel. KeyModule returns that class's fully
 * qualified name as a string key. BindsModule declares binds, which exposes the view model as a
 * plain ViewModel.
 */
package lokal.feature.matrimony.viewmodel;

import androidx.lifecycle.ViewModel;

public final class PostLoginBlockerViewModel_HiltModules {
  private PostLoginBlockerViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "lokal.feature.matrimony.viewmodel.PostLoginBlockerViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PostLoginBlockerViewModel one);
  }
}
