/*
 * Binds a location section whose child selection fields can be filled from the device location.
 * Any value set on locationRequest is a request. The init block passes each request through merged
 * only while loadingState is not true, and switchMap turns it into a fresh requestLocation
 * LiveData. On bind, that stream goes through the helper's location mapper for the item and
 * reaches LocationResultHandler, which fills selections and updates loadingState.
 */
package selection

import android.Manifest
import android.content.pm.PackageManager
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.switchMap
import app.dynamicform.ui.FormFieldAdapter
import app.dynamicform.ui.AnalyticsTracker
import app.dynamicform.ui.SectionViewHolder
import listeners.ClickListenerWrapper
import app.permissions.ImageListHolder
import app.resource.Resource
import placeholders.FormFieldHolder.ViewBindingInflater
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import form.fields.BaseFormField
import form.fields.LocationItem
import form.fields.SelectionItem
import kotlin.jvm.internal.FunctionAdapter
import lokal.feature.dynamic.content.databinding.DynamicFormLocationFieldBinding
import lokal.libraries.design.views.LokalTextView

class LocationFieldViewHolder(
    parentView: ViewGroup,
    val formHelper: AnalyticsTracker,
    adapter: FormFieldAdapter,
) : SectionViewHolder<LocationItem, DynamicFormLocationFieldBinding>(
    parentView,
    DynamicFormLocationFieldBinding::inflate,
    adapter
) {

    private val titleView: LokalTextView = binding.ltvFieldTitle
    private val childFieldsView: LinearLayout = binding.llChildFields

    /**
     * Set to Unit by a click or by bind to ask for a location; it is read only through merged.
     */
    val locationRequest: MutableLiveData<Unit> =
        MutableLiveData()

    /**
     * Blocks overlapping fetches: it is true from the moment a request passes the gate until a
     * result that is not loading arrives.
     */
    val loadingState: MutableLiveData<Boolean> =
        MutableLiveData(false)

    /**
     * Emits once for each request that gets past the loading gate, and is the source of the
     * switchMap that builds locationResource.
     */
    private var merged: MediatorLiveData<Unit> = MediatorLiveData<Unit>()

    override val textView: LokalTextView get() = titleView

    override fun container(): LinearLayout = childFieldsView

    override fun onItemBound(
        data: BaseFormField<out DynamicFormField>,
        previousData: BaseFormField<out DynamicFormField>?,
        viewBinder: ViewBindingInflater
    ) {
        val locationItem = data as LocationItem
        // Each result is mapped for this item by the helper's mapper and then handled by
        // LocationResultHandler, while the viewBinder lifecycle is active.
        locationResource.switchMap(LocationResourceMapper(this, locationItem))
            .observe(viewBinder, LambdaObserver(LocationResultHandler(this, locationItem)))
        val allSelectionItems =
            locationItem.fields.filterIsInstance<SelectionItem>()
        // Only an empty or unset selection triggers an automatic fetch. With no SelectionItem
        // children, any returns false and nothing is requested.
        val showCurrentLocationOption = allSelectionItems.any {
            it.selectedOptions.value.isNullOrEmpty()
        }
        // Fetch the location right away while a selection is still empty and location access is granted
        if (showCurrentLocationOption) {
            formHelper.locationHelper.run {
                for (permission in ImageListHolder.locationPermissions) {
                    if (ContextCompat.checkSelfPermission(
                            context,
                            permission
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        locationRequest.value = Unit
                        break
                    }
                }
            }
        }
        val currentLocationButton = binding.currentLocationButton
        currentLocationButton.apply {
            setOnClickListener(
                ClickListenerWrapper(LocationClickListener(this@LocationFieldViewHolder, locationItem), 0)
            )
        }
    }

    /**
     * Assigned once in init, so every bind of this holder observes the same request chain.
     */
    val locationResource: LiveData<Resource<*>>

    /**
     * Adapts a Kotlin function to Observer. equals and hashCode go through the wrapped function,
     * so two wrappers of the same function compare equal.
     */
    private class LambdaObserver<T> internal constructor(private val function: (T) -> kotlin.Unit) :
        Observer<T>, FunctionAdapter {
        override fun onChanged(p: T) {
            function.invoke(p)
        }

        override fun equals(other: Any?): Boolean {
            return other is Observer<*> &&
                other is FunctionAdapter &&
                function == other.getFunctionDelegate()
        }

        override fun getFunctionDelegate(): kotlin.Function<*> = function

        override fun hashCode(): Int = function.hashCode()
    }

    /**
     * Property initialisers and init blocks run in declaration order, so locationRequest,
     * loadingState and merged already exist here.
     */
    init {
        val lambdaObserver: LambdaObserver<Unit> =
            LambdaObserver<Unit> {
                // A request that arrives while a fetch is loading is dropped, so repeated taps
                // start at most one fetch. loadingState becomes true before merged emits.
                if (loadingState.value != true) {
                    loadingState.value = true
                    merged.value = Unit
                }
            }
        merged.addSource(locationRequest, lambdaObserver)
        // When a new request passes, switchMap stops following the previous requestLocation
        // LiveData, so only the newest fetch reaches observers.
        val switchMapResults = merged.switchMap {
            @Suppress("UNCHECKED_CAST")
            (formHelper.locationHelper.requestLocation() as LiveData<Resource<*>>)
        }

        locationResource = switchMapResults
    }
}
