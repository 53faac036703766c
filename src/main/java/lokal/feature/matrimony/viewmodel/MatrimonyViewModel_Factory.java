/*
 * Builds MatrimonyViewModel objects from an Application and a MatrimonyRepo, each taken from its
 * own stored Provider. The constructor and create() only keep the providers and fetch nothing.
 * Each get() call pulls one value from each provider and passes them to newInstance, so every call
 * constructs a new view model.
 */
package lokal.feature.matrimony.viewmodel;

import javax.inject.Provider;

import android.app.Application;

import matrimony.repo.MatrimonyRepo;

public final class MatrimonyViewModel_Factory implements Provider {
  private final Provider<Application> application1Provider;

  private final Provider<MatrimonyRepo> matrimonyRepoProvider;

  public MatrimonyViewModel_Factory(Provider<Application> application1Provider,
      Provider<MatrimonyRepo> matrimonyRepoProvider) {
    this.application1Provider = application1Provider;
    this.matrimonyRepoProvider = matrimonyRepoProvider;
  }

  @Override
  public MatrimonyViewModel get() {
    return newInstance(application1Provider.get(), matrimonyRepoProvider.get());
  }

  public static MatrimonyViewModel_Factory create(
      Provider<Application> application1Provider,
      Provider<MatrimonyRepo> matrimonyRepoProvider) {
    return new MatrimonyViewModel_Factory(application1Provider, matrimonyRepoProvider);
  }

  /**
   * Static, so code that already holds both dependencies can build the view model without going
   * through any provider.
   */
  public static MatrimonyViewModel newInstance(Application application,
      MatrimonyRepo matrimonyRepo) {
    return new MatrimonyViewModel(application, matrimonyRepo);
  }
}
