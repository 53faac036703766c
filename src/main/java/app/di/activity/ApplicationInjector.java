/*
 * Entry point that BaseApplication.onCreate uses to inject the application.
 */
package app.di.activity;

import get.lokal.matrimony.application.MatrimonyApplication;

public interface ApplicationInjector {


  void injectApplication(MatrimonyApplication matrimonyApplication);
}
