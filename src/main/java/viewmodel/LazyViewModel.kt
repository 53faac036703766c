/*
 * Lazily gets a component manager for an activity through a ViewModelProvider, so the instance
 * lives in the activity's ViewModel store. The first call to getViewModel builds the provider with
 * a factory that holds the activity, then caches the ViewModel's component in a volatile field.
 * Later calls return the cached value. When the store clears the ViewModel, onCleared gets a
 * builder through an entry point and clears it.
 */
package viewmodel

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.activity.AppComponent
import app.di.activity.AppRef
import builder.ComponentBuilder
import cleanup.ViewModelComponent
import component.ComponentManager
import device.ChangedFlags
import generated.GeneratedComponent

class LazyViewModel(
    owner: ComponentActivity,
) : GeneratedComponent {
    private val owner: ComponentActivity
    private val ownerRef: ComponentActivity = owner

    @Volatile
    private var viewModel: ComponentManager? = null

    private val lock = Any()

    override fun getViewModel(): ComponentManager? {
        // Double-checked locking: the volatile read skips the lock once the value is set, and the
        // second check stops two threads from both creating it.
        if (viewModel == null) {
            synchronized(lock) {
                if (viewModel == null) {
                    val provider = ViewModelProvider(owner.viewModelStore, ComponentViewModelFactory(ownerRef), owner.defaultViewModelCreationExtras)
                    viewModel =
                        provider
                            .get(ViewModelCleanup::class)
                            .component
                }
            }
        }
        return viewModel
    }

    class ViewModelCleanup(
        component: AppComponent,
    ) : ViewModel() {
        val component: ComponentManager = component

        override fun onCleared() {
            super.onCleared()
            (ChangedFlags.get(ComponentEntryPoint::class.java, component).builder() as ViewModelComponent).clear()
        }
    }

    interface ComponentEntryPoint {
        fun builder(): ComponentBuilder
    }

    interface ComponentManagerEntryPoint {
        fun getComponentManager(): AppRef
    }

    init {
        this.owner = owner
    }
}
