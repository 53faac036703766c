/*
 * Builder for the view model component: Hilt sets a saved state handle and a view model lifecycle,
 * then build() hands the application component, the AppComponent and the handle to a new
 * ViewModelProviderFactory.
 */
package app.di.activity;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Pairs the application component with one AppComponent and builds the view model component for
 * the saved state handle it is given.
 */
public final class DependencyPair implements ViewModelComponentBuilder {

  public final AppComponent2 app;
  public final AppComponent component;
  public SavedStateHandle savedStateHandle;
  public ViewModelLifecycle viewModelLifecycle;

  public DependencyPair(
      AppComponent2 app,
      AppComponent component) {
    this.app = app;
    this.component = component;
  }

  @Override
  public DependencyPair savedStateHandle(SavedStateHandle handle) {
    // A null handle throws here, before build() is reached.
    this.savedStateHandle = Preconditions.checkNotNull(handle);
    return this;
  }

  @Override
  public DependencyPair viewModelLifecycle(ViewModelLifecycle lifecycle) {
    this.viewModelLifecycle = Preconditions.checkNotNull(lifecycle);
    return this;
  }

  @Override
  public ViewModelComponent build() {
    // Both setters must run before build(); an unset value makes checkBuilderRequirement throw
    // instead of creating a factory.
    Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
    Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
    return new ViewModelProviderFactory(app, component, savedStateHandle);
  }

}
