/*
 * Supplies the PostLoginBlockerViewModel key string through a Provider. provide() takes the key
 * from KeyModule and hands it to Preconditions.checkNotNullFromProvides before returning it, and
 * get() simply calls provide(). The factory has no fields, so create() always returns the same
 * instance.
 */
package lokal.feature.matrimony.viewmodel;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class PostLoginBlockerViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provide();
  }

  public static PostLoginBlockerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return PostLoginBlockerViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.getInstance();
  }

  public static String provide() {
    String key = PostLoginBlockerViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * Built lazily on the first getInstance call, when InstanceHolder is initialized; the JVM runs
     * that initialization once, so every caller sees one object.
     */
    private static final PostLoginBlockerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PostLoginBlockerViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static PostLoginBlockerViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
