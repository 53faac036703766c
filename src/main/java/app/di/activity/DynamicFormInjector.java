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

  @Override
  public final void injectDynamicFormView(LokalDynamicFormView lokalDynamicFormView) {
    // Both fields are read through the module's providers on each injection.
    lokalDynamicFormView.promotionHelper = module.helperProvider.get();
    lokalDynamicFormView.feedbackEngine = module.feedbackProvider.get();
  }


}
