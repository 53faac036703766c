/*
 * Injected base of the post-login redirection screen: the activity's component is built on first
 * use by an ActivityComponentManager, and its view models come from the component's factory.
 */
package app.injection

import androidx.lifecycle.ViewModelProvider
import base.BaseLanguageActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

abstract class HiltActivityBase : BaseLanguageActivity(), GeneratedComponentManagerHolder {
    private val componentManager by lazy { ActivityComponentManager(this) }

    /** Hilt's fragment manager asks the host activity for its component manager. */
    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
