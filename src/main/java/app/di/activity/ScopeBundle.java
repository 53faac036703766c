package app.di.activity;

/**
 * Groups the application component, this component and the activity-level implementation for
 * passing together.
 */
public final class ScopeBundle {
    public final AppComponent2 app;
    public final ActivityComponentImpl store;
    public final AppComponent component;

    public ScopeBundle(AppComponent2 app, AppComponent component, ActivityComponentImpl store) {
        this.app = app;
        this.component = component;
        this.store = store;
    }
}
