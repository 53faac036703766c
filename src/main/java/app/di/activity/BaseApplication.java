package app.di.activity;

import get.lokal.matrimony.application.MatrimonyApplication;

/**
 * Base application that injects itself once before the platform onCreate runs.
 */
public abstract class BaseApplication extends core.AppInstanceListener implements gb.b_2 {

  public boolean initialized = false;

  public final db.d_2 componentHolder = new db.d_2(new db.e_2() {});

  @Override
  public final Object n() {
    return componentHolder.n();
  }

  /**
   * Injection comes before super.onCreate so fields are set before base setup. The cast requires
   * this object to be a MatrimonyApplication.
   */
  @Override
  public void onCreate() {
    // The flag keeps injection to one run if onCreate is called again.
    if (initialized == false) {
      initialized = true;
      ((ApplicationInjector) componentHolder.n()).injectApplication((MatrimonyApplication) this);
    }
    super.onCreate();
  }

}
