/*
 * Builds ReportUserProfileViewModel objects from a SavedStateHandle and a MatrimonyRepo, each held
 * as its own Provider. The constructor and create() only store the providers. Every get() call
 * fetches a fresh pair of values and passes them to newInstance, which constructs a new view
 * model.
 */
package lokal.feature.matrimony.viewmodel;

import javax.inject.Provider;

import androidx.lifecycle.SavedStateHandle;

import matrimony.repo.MatrimonyRepo;

public final class ReportUserProfileViewModel_Factory implements Provider {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MatrimonyRepo> matrimonyRepoProvider;

  public ReportUserProfileViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MatrimonyRepo> matrimonyRepoProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.matrimonyRepoProvider = matrimonyRepoProvider;
  }

  @Override
  public ReportUserProfileViewModel get() {
    // Java evaluates arguments left to right, so the SavedStateHandle provider is queried before
    // the repo provider. Their order must match newInstance's parameters.
    return newInstance(savedStateHandleProvider.get(), matrimonyRepoProvider.get());
  }

  public static ReportUserProfileViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MatrimonyRepo> matrimonyRepoProvider) {
    return new ReportUserProfileViewModel_Factory(savedStateHandleProvider, matrimonyRepoProvider);
  }

  public static ReportUserProfileViewModel newInstance(SavedStateHandle savedStateHandle,
      MatrimonyRepo matrimonyRepo) {
    return new ReportUserProfileViewModel(savedStateHandle, matrimonyRepo);
  }
}
