/*
 * Builds LocationViewModel instances from four injected providers. The constructor and create
 * store the providers, and get resolves each one on every call and passes the values to
 * newInstance, which calls the view model constructor directly.
 */
package get.lokal.matrimony.viewmodel;

import app.analytics.AnalyticsManager;

import javax.inject.Provider;

import app.remote.repo.AuthApiHolder;

import android.app.Application;

import app.permissions.JobManager;

/**
 * Provider is used raw here, and get narrows its return type to LocationViewModel through a
 * covariant override.
 */
public final class LocationViewModel_Factory implements Provider {
    private final Provider<Application> applicationProvider;
    private final Provider<JobManager> remoteConfigHelperProvider;
    private final Provider<AuthApiHolder> locationRepositoryProvider;
    private final Provider<AnalyticsManager> trackingClientProvider;

    public LocationViewModel_Factory(Provider<Application> provider, Provider<AuthApiHolder> provider2, Provider<JobManager> provider3, Provider<AnalyticsManager> provider4) {
        this.applicationProvider = provider;
        this.locationRepositoryProvider = provider2;
        this.remoteConfigHelperProvider = provider3;
        this.trackingClientProvider = provider4;
    }

    @Override
    public LocationViewModel get() {
        // Each call asks all four providers and builds a new view model; the arguments follow the
        // constructor's order, not the order the fields are declared in.
        return newInstance(this.applicationProvider.get(), this.locationRepositoryProvider.get(), this.remoteConfigHelperProvider.get(), this.trackingClientProvider.get());
    }

    public static LocationViewModel_Factory create(Provider<Application> provider, Provider<AuthApiHolder> provider2, Provider<JobManager> provider3, Provider<AnalyticsManager> provider4) {
        return new LocationViewModel_Factory(provider, provider2, provider3, provider4);
    }

    /**
     * Skips the providers, for callers that already hold the four values.
     */
    public static LocationViewModel newInstance(Application application, AuthApiHolder authApiHolder, JobManager remoteConfigHelper, AnalyticsManager trackingClient) {
        return new LocationViewModel(application, authApiHolder, remoteConfigHelper, trackingClient);
    }
}
