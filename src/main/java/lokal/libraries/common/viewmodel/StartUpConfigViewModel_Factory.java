/*
 * Builds StartUpConfigViewModel instances from an Application provider. get asks the provider for
 * the Application and constructs a new view model each call. create wraps a provider, and
 * newInstance builds from an Application in hand.
 */
package lokal.libraries.common.viewmodel;

import javax.inject.Provider;

import android.app.Application;

public final class StartUpConfigViewModel_Factory implements Provider<StartUpConfigViewModel> {
  private final Provider<Application> applicationProvider;

  public StartUpConfigViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public StartUpConfigViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static StartUpConfigViewModel_Factory create(Provider<Application> applicationProvider) {
    return new StartUpConfigViewModel_Factory(applicationProvider);
  }

  public static StartUpConfigViewModel newInstance(Application application) {
    return new StartUpConfigViewModel(application);
  }
}
