/*
 * Builds SelfProfileViewModel objects around a MatrimonyRepo taken from the stored repoProvider.
 * The constructor and create() only keep the provider. Each get() asks it for a repo and
 * constructs a new view model through newInstance.
 */
package lokal.feature.matrimony.viewmodel;

import javax.inject.Provider;

import matrimony.repo.MatrimonyRepo;

public final class SelfProfileViewModel_Factory implements Provider {
  private final Provider<MatrimonyRepo> repoProvider;

  public SelfProfileViewModel_Factory(Provider<MatrimonyRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public SelfProfileViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static SelfProfileViewModel_Factory create(Provider<MatrimonyRepo> repoProvider) {
    return new SelfProfileViewModel_Factory(repoProvider);
  }

  public static SelfProfileViewModel newInstance(MatrimonyRepo repo) {
    return new SelfProfileViewModel(repo);
  }
}
