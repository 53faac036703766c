package app.di.activity;

/**
 * Component whose a() hands out a holder of itself plus the application component.
 */
public final class AppComponent extends BaseComponent {

  public final AppComponent2 app;

  public final AppComponent self;

  public final Xb.a_2<Ya.a_2> storeProvider;

  public AppComponent(
      AppComponent2 app) {
    this.self = this;

    this.app = app;

    // Wrapped once here, so b() goes through this one provider for every call.
    this.storeProvider = hb.b_2.a(new SharedProvider<>());
  }

  @Override
  public final ComponentHolder a() {
    return new ComponentHolder(this.app, this.self);
  }

  @Override
  public final Ya.a_2 b() {
    return storeProvider.get();
  }

  /**
   * Builds a new cb.e_2 on every get() and does no caching itself.
   */
  public static final class SharedProvider<T> implements Xb.a_2<T> {

    @Override
    public final T get() {
      T t = (T) new cb.e_2();
      return t;
    }
  }
}
