/*
 * Base type that DynamicFormInjector extends, making it a Hilt view component.
 */
package app.di.activity;

public abstract class ViewInjectorBase implements dagger.hilt.android.components.ViewComponent,
    dagger.hilt.internal.GeneratedComponent {
}
