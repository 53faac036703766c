/*
 * Application base that owns the singleton component, which ApplicationComponentManager builds
 * from the supplier on first request, and that injects this application through it in onCreate.
 */
package app.di.activity;

import app.module.AppContextModule;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManager;
import get.lokal.matrimony.application.MatrimonyApplication;

public abstract class BaseApplication extends core.AppInstanceListener implements GeneratedComponentManager<Object> {

  public boolean initialized = false;

  /**
   * Builds the application's singleton component on first use, from this application's context.
   */
  public final ApplicationComponentManager componentHolder = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return new AppComponent2(new AppContextModule(BaseApplication.this), new inapp.action.StringResources(),
          new app.storage.CommonStorageHelper(), navigation.ProfileNavigator.INSTANCE);
    }
  });

  @Override
  public final Object generatedComponent() {
    return componentHolder.generatedComponent();
  }

  @Override
  public void onCreate() {
    // The flag limits injection to once per instance; the cast means only a MatrimonyApplication
    // gets past it without ClassCastException.
    if (initialized == false) {
      initialized = true;
      ((ApplicationInjector) componentHolder.generatedComponent()).injectApplication((MatrimonyApplication) this);
    }
    // Injection precedes super.onCreate, so the superclass's startup sees injected fields.
    super.onCreate();
  }

}
