/*
 * Declares the string key that names ServerDowntimeViewModel and an abstract binding of it to
 * ViewModel, inside classes whose private constructors permit no outside instances.
 */
package lokal.libraries.common.viewmodel;

import androidx.lifecycle.ViewModel;

public final class ServerDowntimeViewModel_HiltModules {
  private ServerDowntimeViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "lokal.libraries.common.viewmodel.ServerDowntimeViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ServerDowntimeViewModel vm);
  }
}
