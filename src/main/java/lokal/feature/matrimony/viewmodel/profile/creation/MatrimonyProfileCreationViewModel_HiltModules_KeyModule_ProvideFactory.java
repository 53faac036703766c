/*
 * Supplies the MatrimonyProfileCreationViewModel key string through a Provider. provide() reads
 * the key from KeyModule and passes it to Preconditions.checkNotNullFromProvides before returning
 * it, and get() only delegates to provide(). Because the factory holds no fields, create() always
 * returns one shared instance.
 */
package lokal.feature.matrimony.viewmodel.profile.creation;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class MatrimonyProfileCreationViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provide();
  }

  public static MatrimonyProfileCreationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return MatrimonyProfileCreationViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.getInstance();
  }

  public static String provide() {
    String key = MatrimonyProfileCreationViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * Initialized the first time getInstance runs, when InstanceHolder is first used; the JVM runs
     * class initialization exactly once, so every caller gets this single object.
     */
    private static final MatrimonyProfileCreationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MatrimonyProfileCreationViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static MatrimonyProfileCreationViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
