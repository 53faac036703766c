package app.di.activity;

/**
 * Wraps only the application component, with no other state.
 */
public final class AppRef {

  public final AppComponent2 app;

  public AppRef(AppComponent2 app) {
    this.app = app;
  }

}
