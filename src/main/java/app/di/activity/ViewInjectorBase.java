package app.di.activity;

/**
 * Base for view injection; only the dynamic form view is covered.
 */
public abstract class ViewInjectorBase implements gb.a_2,
    forms.LokalDynamicFormViewInjector {
}
