package app.di.activity;

/**
 * Component whose activityComponentBuilder() hands out a holder of itself plus the application component.
 */
public final class AppComponent extends BaseComponent {

  public final AppComponent2 app;

  public final AppComponent self;

  public final javax.inject.Provider<dagger.hilt.android.ActivityRetainedLifecycle> storeProvider;

  public AppComponent(
      AppComponent2 app) {
    this.self = this;

    this.app = app;

    // Wrapped once here, so getActivityRetainedLifecycle() goes through this one provider for every call.
    this.storeProvider = dagger.internal.DoubleCheck.provider(new SharedProvider<>());
  }

  @Override
  public final ComponentHolder activityComponentBuilder() {
    return new ComponentHolder(this.app, this.self);
  }

  @Override
  public final dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return storeProvider.get();
  }

  /**
   * Builds a new RetainedLifecycleImpl on every get() and does no caching itself.
   */
  public static final class SharedProvider<T> implements javax.inject.Provider<T> {

    @Override
    public final T get() {
      return (T) new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl();
    }
  }
}
