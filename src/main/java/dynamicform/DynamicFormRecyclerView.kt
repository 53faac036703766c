package dynamicform

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Injected base of the dynamic form view: its component is the view component built from the
 * hosting activity's component; the subclass injects itself once, on construction.
 */
abstract class DynamicFormRecyclerView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : RecyclerView(context, attrs, defStyleAttr), GeneratedComponentManagerHolder {
    private val viewComponentManager by lazy { ViewComponentManager(this, false) }
    protected var injected = false

    override fun componentManager(): ViewComponentManager = viewComponentManager

    override fun generatedComponent(): Any = viewComponentManager.generatedComponent()

    protected val component: Any
        get() = generatedComponent()
}
