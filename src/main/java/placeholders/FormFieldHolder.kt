package placeholders

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Base of the form's view holders: keeps the row's view binding and gives every bind its own
 * lifecycle, so the observers one bind registers stop when the holder is bound again.
 */
abstract class FormFieldHolder<DATA, BINDING : ViewBinding>(val binding: BINDING) :
    RecyclerView.ViewHolder(binding.root) {
    private var owner: ViewBindingInflater? = null

    fun bind(data: DATA) {
        owner?.destroy()
        val next = ViewBindingInflater()
        owner = next
        bindData(data, next)
    }

    abstract fun bindData(data: DATA, viewBindingInflater: ViewBindingInflater?)

    /** The lifecycle of one bind: resumed from the bind until the holder's next bind. */
    class ViewBindingInflater : LifecycleOwner {
        private val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }

        override val lifecycle: Lifecycle
            get() = registry

        fun destroy() {
            registry.currentState = Lifecycle.State.DESTROYED
        }
    }
}
