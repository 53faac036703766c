/*
 * An Observer that takes any value and produces no effect or state.
 */
package app.dynamicform.ui

import androidx.lifecycle.Observer

class NoOpStringObserver : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Emitted values are ignored.
        val value: String? = value as String?
    }
}
