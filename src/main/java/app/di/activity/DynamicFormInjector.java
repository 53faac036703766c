package app.di.activity;

import lokal.feature.dynamic.content.form.ui.LokalDynamicFormView;

/**
 * Fills the dynamic form view from providers on the activity module.
 */
public final class DynamicFormInjector extends ViewInjectorBase {

  public final ActivityComponentImpl module;

  public DynamicFormInjector(
      ActivityComponentImpl module) {
    this.module = module;
  }

  public final void inject(LokalDynamicFormView lokalDynamicFormView) {
    // Both fields are read through the module's scoped providers, so the view shares the
    // activity's location helper and activity.
    lokalDynamicFormView.locationHelper = module.getControllerProvider().get();
    lokalDynamicFormView.activity = module.getActivityProvider().get();
  }


}
