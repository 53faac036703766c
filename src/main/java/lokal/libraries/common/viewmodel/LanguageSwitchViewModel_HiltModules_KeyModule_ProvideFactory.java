/*
 * Supplies the LanguageSwitchViewModel key string through a Provider, passing it to
 * Preconditions.checkNotNullFromProvides before returning it. create always returns one shared
 * instance, built when InstanceHolder is first initialized on the first create call.
 */
package lokal.libraries.common.viewmodel;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class LanguageSwitchViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LanguageSwitchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = LanguageSwitchViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    private static final LanguageSwitchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LanguageSwitchViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
