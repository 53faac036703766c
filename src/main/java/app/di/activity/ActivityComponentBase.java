/*
 * Contract for a component that is a Hilt generated component, exposes the fragment-context-fix
 * and retained-component-builder entry points, and can inject the application.
 */
package app.di.activity;

public abstract class ActivityComponentBase implements dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
                                                       dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
                                                       dagger.hilt.internal.GeneratedComponent,
                                                       ApplicationInjector {
}
