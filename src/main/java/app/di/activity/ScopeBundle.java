package app.di.activity;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Groups the application component, this component and the activity-level implementation for
 * passing together, and builds the fragment component for the fragment it is given.
 */
public final class ScopeBundle implements FragmentComponentBuilder {
    public final AppComponent2 app;
    public final ActivityComponentImpl store;
    public final AppComponent component;
    public Fragment fragment;

    public ScopeBundle(AppComponent2 app, AppComponent component, ActivityComponentImpl store) {
        this.app = app;
        this.component = component;
        this.store = store;
    }

    @Override
    public ScopeBundle fragment(Fragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
        return this;
    }

    @Override
    public FragmentComponent build() {
        Preconditions.checkBuilderRequirement(fragment, Fragment.class);
        return new FragmentInjector(app, component, store);
    }
}
