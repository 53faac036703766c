/*
 * Builds the activity-retained component: it keeps the application component, checks the
 * saved-state holder only for null without storing it, and each build() returns a new
 * AppComponent.
 */
package app.di.activity;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Wraps only the application component, and builds the activity-retained component from it.
 */
public final class AppRef implements ActivityRetainedComponentBuilder {

  public final AppComponent2 app;

  public AppRef(AppComponent2 app) {
    this.app = app;
  }

  @Override
  public AppRef savedStateHandleHolder(SavedStateHandleHolder holder) {
    dagger.internal.Preconditions.checkNotNull(holder);
    return this;
  }

  @Override
  public ActivityRetainedComponent build() {
    return new AppComponent(app);
  }
}
