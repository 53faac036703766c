/*
 * Supplies the ReportUserProfileViewModel key string through a Provider. provide() reads the key
 * from KeyModule and passes it through Preconditions.checkNotNullFromProvides before returning it,
 * and get() just delegates to provide(). With no fields to hold, one shared instance serves every
 * create() call.
 */
package lokal.feature.matrimony.viewmodel;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ReportUserProfileViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provide();
  }

  public static ReportUserProfileViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return ReportUserProfileViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.getInstance();
  }

  public static String provide() {
    String key = ReportUserProfileViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * Created when InstanceHolder is first initialized, which happens on the first getInstance
     * call; JVM class initialization runs once.
     */
    private static final ReportUserProfileViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReportUserProfileViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static ReportUserProfileViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
