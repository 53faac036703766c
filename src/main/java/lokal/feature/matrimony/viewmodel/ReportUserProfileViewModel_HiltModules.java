/*
 * Holds two nested types for ReportUserProfileViewModel. KeyModule returns the class's fully
 * qualified name as a string key. BindsModule declares binds, which exposes the view model under
 * the plain ViewModel type.
 */
package lokal.feature.matrimony.viewmodel;

import androidx.lifecycle.ViewModel;

public final class ReportUserProfileViewModel_HiltModules {
  private ReportUserProfileViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "lokal.feature.matrimony.viewmodel.ReportUserProfileViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ReportUserProfileViewModel one);
  }
}
