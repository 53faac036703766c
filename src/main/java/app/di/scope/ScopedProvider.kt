package app.di.scope

import app.di.activity.AppComponent2
import dagger.internal.DoubleCheck
import javax.inject.Provider

/**
 * Singleton-scoped binding of the application component: the switch provider at the given index,
 * built once and cached.
 */
object ScopedProvider {
    @JvmStatic
    fun <T : Any> create(component: AppComponent2, index: Int): Provider<T> =
        DoubleCheck.provider<Provider<T>, T>(AppComponent2.SwitchProvider<T>(component, index))
}
