/*
 * Supplies the SelfProfileViewModel key string through a Provider. provide() reads the key from
 * KeyModule and passes it to Preconditions.checkNotNullFromProvides before returning it, and get()
 * forwards to provide(). The factory has no fields, so create() always hands back one shared
 * instance.
 */
package lokal.feature.matrimony.viewmodel;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class SelfProfileViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provide();
  }

  public static SelfProfileViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return SelfProfileViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.getInstance();
  }

  public static String provide() {
    String key = SelfProfileViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * Built on the first getInstance call, when InstanceHolder is initialized; the JVM performs
     * that initialization once, without explicit locking.
     */
    private static final SelfProfileViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelfProfileViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static SelfProfileViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
