package app.di.activity;

import android.view.View;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Keeps only the activity implementation; the other two constructor arguments are dropped. Builds
 * the view component for the view it is given.
 */
public final class ActivityModule implements ViewComponentBuilder {
    public final ActivityComponentImpl module;
    public View view;

    public ActivityModule(AppComponent2 app, AppComponent component, ActivityComponentImpl module) {
        this.module = module;
    }

    @Override
    public ActivityModule view(View view) {
        this.view = Preconditions.checkNotNull(view);
        return this;
    }

    @Override
    public ViewComponent build() {
        Preconditions.checkBuilderRequirement(view, View.class);
        return new DynamicFormInjector(module);
    }
}
