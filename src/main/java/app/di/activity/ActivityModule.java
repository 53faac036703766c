package app.di.activity;

/**
 * Keeps only the activity implementation; the other two constructor arguments are dropped.
 */
public final class ActivityModule {
    public final ActivityComponentImpl module;

    public ActivityModule(AppComponent2 app, AppComponent component, ActivityComponentImpl module) {
        this.module = module;
    }
}
