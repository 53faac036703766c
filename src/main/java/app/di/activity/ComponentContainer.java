/*
 * Each accessor required by the provider interfaces forwards to an abstract method that the
 * concrete singleton component implements. As a result, callers of those interfaces and users of
 * the component's own entry points reach the same bindings. Whether a call returns a fresh object
 * or a shared one is decided by that implementation, not here.
 */
package app.di.activity;

import com.google.common.collect.ImmutableMap;

import java.util.Collections;
import java.util.Set;

/**
 * The singleton component's contract: the entry points of {@link ActivityComponentBase} plus the
 * bindings that the application component hands out directly.
 */
public abstract class ComponentContainer extends ActivityComponentBase
        implements app.analytics.AnalyticsTracker.AnalyticsProvider,
                   app.remote.repo.TokenRegistrar.TokenApiProvider,
                   matrimony.api.ProfilePresenter.ProfileComponentProvider,
                   matrimony.api.AttachmentUploader.ApiComponentProvider,
                   matrimony.api.PaymentService.PaymentComponentProvider {

    public abstract app.services.ProfileViewModelFactory createProfileFactory();

    public abstract app.analytics.AnalyticsManager getAnalyticsManager();

    public abstract ImmutableMap<?, ?> getDefaultMap();

    public abstract app.profile.ProfileFactory createSearchFactory();

    public abstract AppRef getComponentManager();

    @Override
    public AppRef retainedComponentBuilder() {
        return getComponentManager();
    }

    /** The profile services' factory that the presenters and uploaders look up. */
    @Override
    public app.services.ProfileViewModelFactory getComponent() {
        return createProfileFactory();
    }

    @Override
    public app.analytics.AnalyticsManager getTracker() {
        return getAnalyticsManager();
    }

    /**
     * The token API provider is answered with the search factory, so callers of getTokenApi
     * receive a ProfileFactory.
     */
    @Override
    public app.profile.ProfileFactory getTokenApi() {
        return createSearchFactory();
    }

    /**
     * Collections.emptySet is immutable and shared, so no flag is ever contributed and any attempt
     * to add one throws.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }
}
