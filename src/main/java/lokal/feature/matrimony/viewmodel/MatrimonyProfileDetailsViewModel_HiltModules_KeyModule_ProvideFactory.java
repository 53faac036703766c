/*
 * Supplies the MatrimonyProfileDetailsViewModel key string, the class name under which the activity component lists it.
 */
package lokal.feature.matrimony.viewmodel;

import javax.inject.Provider;

public final class MatrimonyProfileDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return "lokal.feature.matrimony.viewmodel.MatrimonyProfileDetailsViewModel";
  }
}
