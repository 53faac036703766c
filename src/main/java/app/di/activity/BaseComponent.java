/*
 * Activity-retained component contract: Hilt's retained component plus the entry points for
 * activity-component builders and the retained lifecycle, which AppComponent implements.
 */
package app.di.activity;

public abstract class BaseComponent implements dagger.hilt.android.components.ActivityRetainedComponent,
                                               dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
                                               dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
                                               dagger.hilt.internal.GeneratedComponent {
}
