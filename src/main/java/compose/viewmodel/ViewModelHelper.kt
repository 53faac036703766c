/*
 * Resolves a ViewModel from an owner's store by choosing a factory and creation extras, then doing
 * a keyed or class-keyed lookup. An explicit factory wins and is paired with the caller's extras.
 * Otherwise, an owner that offers defaults supplies its default factory, still with the caller's
 * extras. Failing both, b_2.a is used with empty extras and the caller's extras are dropped. The
 * composable overload forwards to the first one with no key.
 */
package compose.viewmodel

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import n2.b_2
import viewmodelfactory.ViewModelFactory
import viewmodelhost.ViewModelStoreHost

object ViewModelHelper {
    @JvmStatic
    fun <VM : ViewModel> viewModel(
        viewModelStoreOwner: ViewModelStoreOwner,
        modelClass: KClass<VM>,
        key: String? = null,
        factory: ViewModelProvider.Factory? = null,
        extras: CreationExtras,
    ): VM {
        val provider = if (factory != null) {
            ViewModelProvider(viewModelStoreOwner.viewModelStore, factory, extras)
        } else if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            ViewModelProvider(
                viewModelStoreOwner.viewModelStore,
                viewModelStoreOwner.defaultViewModelProviderFactory,
                extras
            )
        } else {
            // No factory given and no defaults from the owner: use the shared default factory and empty extras
            val factory =
                if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) viewModelStoreOwner.defaultViewModelProviderFactory else b_2.a
            val extras =
                if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) viewModelStoreOwner.defaultViewModelCreationExtras else CreationExtras.Empty
            ViewModelProvider(viewModelStoreOwner.viewModelStore, factory, extras)
        }
        // With a key, the instance is stored and found under that key, so two keys give two
        // separate instances of one class in the same store. Without a key, ViewModelProvider
        // derives the key from the class.
        return if (key != null) provider.get(key, modelClass) else provider.get(modelClass)
    }

    @Composable
    @JvmStatic
    fun <VM : ViewModel> viewModel(
        modelClass: Class<VM>,
        viewModelStoreOwner: ViewModelStoreHost,
        factory: ViewModelFactory?,
        extras: CreationExtras,
    ): VM =
        viewModel(viewModelStoreOwner, modelClass.kotlin, null, factory, extras)
}
