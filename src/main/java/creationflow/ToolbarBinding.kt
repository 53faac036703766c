/*
 * Injected base of the step-by-step profile creation screen (ProfileCreationFlowActivity): an
 * AppCompat activity that is its own component holder, so its view models come from the
 * component's Hilt view-model factory. It has no injected fields of its own.
 */
package creationflow

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

abstract class ToolbarBinding : AppCompatActivity(), GeneratedComponentManagerHolder {
    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
