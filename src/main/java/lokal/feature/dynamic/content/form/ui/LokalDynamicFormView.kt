/*
 * A RecyclerView form that acts as its own LifecycleOwner, so LiveData observers bound to it
 * follow window attach and detach instead of the activity. Callers must assign activity and
 * locationHelper first, then call setup. setup builds the presenter around a
 * LokalDynamicFormViewModel taken from the activity, connects an adapter, observes the fields, and
 * installs a layout listener on the window's decor view. The other methods forward to the
 * presenter's view model through safe calls. Before setup they therefore do nothing or return
 * defaults.
 */
package lokal.feature.dynamic.content.form.ui

import android.content.Context
import android.util.AttributeSet
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.analytics.params.AnalyticsEventBuilder
import decoration.SpacingItemDecoration
import app.dynamicform.ui.SetDataFunction as ContainerState
import app.dynamicform.ui.FormFieldAdapter as DynamicFormAdapter
import app.dynamicform.ui.KeyboardVisibilityListener as DynamicFormGlobalLayoutListener
import app.di.activity.DynamicFormInjector
import app.dynamicform.ui.AnalyticsTracker as DynamicFormPresenter
import dynamicform.DynamicFormRecyclerView
import app.dynamicform.ui.FormScrollListener as DynamicFormScrollListener
import app.dynamicform.ui.SetFormNameAction as TagListener
import form.fields.BaseFormField
import app.permissions.LocationFetcher
import lokal.feature.dynamic.content.viewmodel.LokalDynamicFormViewModel
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.common.ui.widgets.DynamicFormLinearLayoutManager
import app.analytics.AnalyticsTracker
import lokal.feature.matrimony.R

/** A view that renders a list of view holders based on form field data.
 *
 * Note: Set the activity and the location helper before calling the setup method, as it kickstarts the form rendering */
class LokalDynamicFormView(
    context: Context,
    attributes: AttributeSet?
) : DynamicFormRecyclerView(context, attributes, 0), LifecycleOwner {
    /**
     * Both lateinit properties throw UninitializedPropertyAccessException if read before they are
     * assigned. setup reads both of them.
     */
    lateinit var locationHelper: LocationFetcher
    lateinit var activity: ComponentActivity
    private val lifecycleRegistry: LifecycleRegistry
    /**
     * Stays null until setup runs, which is why every forwarding method uses safe calls.
     */
    var formPresenter: DynamicFormPresenter? = null
    /**
     * Kept so that a second setup call can remove the old listener, and so attach and detach can
     * add or remove the current one.
     */
    private var globalLayoutListener: DynamicFormGlobalLayoutListener? = null
    /**
     * Returns an empty map when the presenter, the view model or the values are missing.
     */
    val formData: Map<String, Any?>
        get() {
            return formPresenter?.viewModel?.getFormValues() ?: mapOf()
        }

    init {
        // Inject dependencies only once
        if (!injected) {
            injected = true
            (component as DynamicFormInjector).inject(this@LokalDynamicFormView)
        }
        // The registry starts at INITIALIZED. LiveData observers bound to this view therefore
        // receive nothing until onAttachedToWindow moves it to RESUMED.
        lifecycleRegistry = LifecycleRegistry(this)
        // Adds a default SpacingItemDecoration built from zero and the small_gap dimension in
        // pixels. setItemDecorators removes it along with any others.
        val decorator = SpacingItemDecoration(0, context.resources.getDimensionPixelSize(R.dimen.small_gap))
        addItemDecoration(decorator)
        addOnScrollListener(DynamicFormScrollListener(this))
    }

    fun setFieldList(fields: List<BaseFormField<out DynamicFormField>>) {
        // Assigning LiveData value uses setValue, so this must run on the main thread.
        formPresenter?.viewModel?.fieldsLiveData?.value = fields
    }

    fun setItemDecorators(vararg decorators: RecyclerView.ItemDecoration) {
        // Removes index 0 repeatedly, because the remaining decorations shift down after each
        // removal.
        while (itemDecorationCount > ZERO) {
            removeItemDecorationAt(ZERO)
        }
        decorators.forEach { addItemDecoration(it) }
    }

    fun isValid(): Boolean {
        // Returns false when there is no presenter, no view model or no field list.
        return formPresenter?.viewModel?.fields?.value?.let { LokalDynamicFormViewModel.allFieldsFilled(it) } ?: false
    }

    fun scrollToFirstInvalidField() {
        formPresenter?.viewModel?.run {
            // Each field is checked alone by wrapping it in a one-element list. indexOfFirst
            // returns -1 when every field passes, and the next line skips scrolling in that case.
            val position = fields.value?.indexOfFirst { !LokalDynamicFormViewModel.allFieldsFilled(listOf(it)) }
            position?.let { if (it != -1) scrollToPosition(it) }
        }
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    fun setup(
        fragmentTag: String,
        analyticsTracker: AnalyticsTracker,
        fragmentManager: FragmentManager,
        visibilityLiveData: MutableLiveData<Boolean>,
        dataUpdate: (AnalyticsEventBuilder).() -> AnalyticsEventBuilder
    ) {
        val fields = emptyList<BaseFormField<out DynamicFormField>>()
        // ViewModelProvider returns the instance already stored for this class in the activity's
        // ViewModelStore. Every setup call on the same activity therefore shares one
        // LokalDynamicFormViewModel.
        val presenter = with(activity) {
            DynamicFormPresenter(
                analytics = analyticsTracker,
                fragmentManager = fragmentManager,
                viewModel = ViewModelProvider(
                    viewModelStore,
                    defaultViewModelProviderFactory,
                    defaultViewModelCreationExtras
                ).get(
                    LokalDynamicFormViewModel::class.java
                ),
                formName = fragmentTag,
                locationHelper = locationHelper,
                enabledState = visibilityLiveData
            )
        }.apply {
            transformers.add(TagListener(fragmentTag))
            transformers.add(dataUpdate)
        }
        val adapter = DynamicFormAdapter(presenter)
        val state = ContainerState(adapter)
        // The observer is tied to this view's lifecycle, so it becomes active only once the view
        // is attached and the registry reaches RESUMED.
        presenter
            .viewModel
            ?.fields
            ?.observe(this@LokalDynamicFormView, Observer(state::invoke))
        setLayoutManager(DynamicFormLinearLayoutManager(context, RecyclerView.VERTICAL))
        setAdapter(adapter)
        // The presenter is assigned before setFieldList. Otherwise the safe call in setFieldList
        // would find null and drop the empty list.
        formPresenter = presenter
        setFieldList(fields)
        val decorView = activity.window.decorView
        // Any listener from an earlier setup is removed first, so repeated setup does not leave
        // two listeners installed.
        globalLayoutListener?.let { decorView.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        val listener = DynamicFormGlobalLayoutListener(decorView, this@LokalDynamicFormView)
        globalLayoutListener = listener
        // When the view is not yet attached, onAttachedToWindow adds the listener later instead.
        if (isAttachedToWindow) decorView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    fun setLoading(isLoading: Boolean) {
        formPresenter?.viewModel?.isLoading?.value = isLoading
    }

    fun setBusy(isBusy: Boolean) {
        // Writes to the view model's isLocationLoading, not to isLoading.
        formPresenter?.viewModel?.isLocationLoading?.value = isBusy
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reaching RESUMED activates the fields observer, and LiveData then delivers the latest
        // value it holds.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        globalLayoutListener?.let { activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // CREATED on detach pauses the fields observer; a reattached view moves back to RESUMED
        // and receives updates again.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        // The listener stays stored, so a later attach can add it back.
        globalLayoutListener?.let { activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it) }
    }

    companion object {
        const val ZERO = 0
    }
}
