/*
 * Builds PostLoginBlockerViewModel objects around a MatrimonyRepo taken from the stored
 * repoProvider. The constructor and create() only keep the provider. Each get() asks it for a repo
 * and constructs a new view model through newInstance, so nothing is fetched before get() runs.
 */
package lokal.feature.matrimony.viewmodel;

import javax.inject.Provider;

import matrimony.repo.MatrimonyRepo;

public final class PostLoginBlockerViewModel_Factory implements Provider {
  private final Provider<MatrimonyRepo> repoProvider;

  public PostLoginBlockerViewModel_Factory(Provider<MatrimonyRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PostLoginBlockerViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static PostLoginBlockerViewModel_Factory create(
      Provider<MatrimonyRepo> repoProvider) {
    return new PostLoginBlockerViewModel_Factory(repoProvider);
  }

  public static PostLoginBlockerViewModel newInstance(MatrimonyRepo repo) {
    return new PostLoginBlockerViewModel(repo);
  }
}
