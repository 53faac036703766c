package app.di.activity;

/**
 * Pairs the application component with one AppComponent to satisfy bb.a_2.
 */
public final class DependencyPair implements bb.a_2 {

  public final AppComponent2 app;
  public final AppComponent component;

  public DependencyPair(
      AppComponent2 app,
      AppComponent component) {
    this.app = app;
    this.component = component;
  }

}
