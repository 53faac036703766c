package auth

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.component2.GeneratedComponentManager
import app.di.activity.ActivityComponentImpl
import app.di.activity.FragmentInjector
import login.ConnectivityHolder
import lokal.libraries.common.ui.fragments.LoginFragment

/**
 * Injected base of the login fragment: on its first attach the fragment gets its fields from the
 * host activity's component, and its view models come from the activity's view-model factory.
 */
abstract class BaseAuthFragment : ConnectivityHolder() {
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            val component = (requireActivity() as GeneratedComponentManager<*>).generatedComponent() as ActivityComponentImpl
            FragmentInjector(component.singletonComponent, component.activityRetainedComponent, component)
                .injectLoginFragment(this as LoginFragment)
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory
}
