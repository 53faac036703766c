package app.di.activity;

/**
 * Holds the application component together with one AppComponent for handing onward as a pair.
 */
public final class ComponentHolder {
    public final AppComponent component;
    public final AppComponent2 app;

    public ComponentHolder(AppComponent2 app, AppComponent component) {
        this.app = app;
        this.component = component;
    }
}
