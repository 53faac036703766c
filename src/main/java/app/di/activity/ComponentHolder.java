package app.di.activity;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/**
 * Holds the application component together with one AppComponent for handing onward as a pair,
 * and builds the activity component for the activity it is given.
 */
public final class ComponentHolder implements ActivityComponentBuilder {
    public final AppComponent component;
    public final AppComponent2 app;
    public Activity activity;

    public ComponentHolder(AppComponent2 app, AppComponent component) {
        this.app = app;
        this.component = component;
    }

    @Override
    public ComponentHolder activity(Activity activity) {
        this.activity = dagger.internal.Preconditions.checkNotNull(activity);
        return this;
    }

    @Override
    public ActivityComponent build() {
        dagger.internal.Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityComponentImpl(app, component, new inapp.action.StringResources(), activity);
    }
}
