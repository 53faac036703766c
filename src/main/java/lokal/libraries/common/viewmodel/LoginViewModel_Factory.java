/*
 * Builds LoginViewModel instances from six providers, five of which feed the constructor. get asks
 * each provider for a value and constructs a new view model. It then sets lokalServerOTPRepo
 * through LoginViewModel_MembersInjector before returning the instance. create wraps the
 * providers, while newInstance constructs from values in hand but leaves the OTP repository unset.
 */
package lokal.libraries.common.viewmodel;

import app.analytics.AnalyticsManager;

import javax.inject.Provider;

import app.analytics.AnalyticsTracker;
import app.remote.repo.OtpServiceHolder;
import app.remote.repo.LoginServiceHolder;

import android.app.Application;

import kotlinx.coroutines.CoroutineDispatcher;

public final class LoginViewModel_Factory implements Provider<LoginViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<AnalyticsTracker> analyticsEventTrackerProvider;

  private final Provider<LoginServiceHolder> serverLoginRepoProvider;

  private final Provider<AnalyticsManager> trackingClientProvider;

  /**
   * Feeds field injection rather than the constructor, so its value is requested only after the
   * instance exists.
   */
  private final Provider<OtpServiceHolder> lokalServerOTPRepoProvider;

  public LoginViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<AnalyticsTracker> analyticsEventTrackerProvider,
      Provider<LoginServiceHolder> serverLoginRepoProvider,
      Provider<AnalyticsManager> trackingClientProvider,
      Provider<OtpServiceHolder> lokalServerOTPRepoProvider) {
    this.applicationProvider = applicationProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.analyticsEventTrackerProvider = analyticsEventTrackerProvider;
    this.serverLoginRepoProvider = serverLoginRepoProvider;
    this.trackingClientProvider = trackingClientProvider;
    this.lokalServerOTPRepoProvider = lokalServerOTPRepoProvider;
  }

  @Override
  public LoginViewModel get() {
    // The providers are queried in constructor order on every call, so each call yields a new view
    // model built from whatever each provider returns.
    LoginViewModel instance = newInstance(applicationProvider.get(), ioDispatcherProvider.get(), analyticsEventTrackerProvider.get(), serverLoginRepoProvider.get(), trackingClientProvider.get());
    // Runs after construction, so code in LoginViewModel's constructor cannot rely on this factory
    // having set lokalServerOTPRepo yet.
    LoginViewModel_MembersInjector.injectLokalServerOTPRepo(instance, lokalServerOTPRepoProvider.get());
    return instance;
  }

  public static LoginViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<AnalyticsTracker> analyticsEventTrackerProvider,
      Provider<LoginServiceHolder> serverLoginRepoProvider,
      Provider<AnalyticsManager> trackingClientProvider,
      Provider<OtpServiceHolder> lokalServerOTPRepoProvider) {
    return new LoginViewModel_Factory(applicationProvider, ioDispatcherProvider, analyticsEventTrackerProvider, serverLoginRepoProvider, trackingClientProvider, lokalServerOTPRepoProvider);
  }

  /**
   * Callers who use this directly must assign lokalServerOTPRepo themselves, for example through
   * LoginViewModel_MembersInjector.injectLokalServerOTPRepo.
   */
  public static LoginViewModel newInstance(Application application, CoroutineDispatcher ioDispatcher,
      AnalyticsTracker analyticsEventTracker, LoginServiceHolder serverLoginRepo,
      AnalyticsManager trackingClient) {
    return new LoginViewModel(application, ioDispatcher, analyticsEventTracker, serverLoginRepo, trackingClient);
  }
}
