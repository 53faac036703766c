/*
 * Builds LanguageSwitchViewModel instances from an Application provider and a
 * LanguageServiceHolder provider. get asks both providers for a value and constructs a new view
 * model on each call. create wraps the providers in a factory, and newInstance builds a view model
 * from values already in hand.
 */
package lokal.libraries.common.viewmodel;

import javax.inject.Provider;

import app.remote.repo.LanguageServiceHolder;

import android.app.Application;

public final class LanguageSwitchViewModel_Factory implements Provider<LanguageSwitchViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<LanguageServiceHolder> repoProvider;

  public LanguageSwitchViewModel_Factory(Provider<Application> applicationProvider,
      Provider<LanguageServiceHolder> repoProvider) {
    this.applicationProvider = applicationProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public LanguageSwitchViewModel get() {
    return newInstance(applicationProvider.get(), repoProvider.get());
  }

  public static LanguageSwitchViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<LanguageServiceHolder> repoProvider) {
    return new LanguageSwitchViewModel_Factory(applicationProvider, repoProvider);
  }

  public static LanguageSwitchViewModel newInstance(Application application,
      LanguageServiceHolder repo) {
    return new LanguageSwitchViewModel(application, repo);
  }
}
