package auth

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import login.ConnectivityHolder
import lokal.libraries.common.ui.fragments.LoginFragment

/**
 * Injected base of the login fragment: its component comes from the host activity's component
 * (which must be a component manager too); on the first attach the fragment gets its fields from
 * it, and its view models come from the fragment's view-model factory.
 */
abstract class BaseAuthFragment : ConnectivityHolder(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (generatedComponent() as LoginFragmentInjector).injectLoginFragment(this as LoginFragment)
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
