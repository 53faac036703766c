/*
 * Supplies the MatrimonyViewModel key string through a Provider. provide() reads the key from
 * KeyModule and passes it to Preconditions.checkNotNullFromProvides before returning it, and get()
 * just delegates to provide(). The factory keeps no fields, so create() always returns one shared
 * instance.
 */
package lokal.feature.matrimony.viewmodel;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class MatrimonyViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provide();
  }

  public static MatrimonyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return MatrimonyViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.getInstance();
  }

  public static String provide() {
    String key = MatrimonyViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * Created on the first getInstance call, when InstanceHolder is first initialized; JVM class
     * initialization runs once, so there is no need for locking.
     */
    private static final MatrimonyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MatrimonyViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static MatrimonyViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
