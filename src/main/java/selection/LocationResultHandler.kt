/*
 * Applies one location result to a location section. Non-null data is read as a map from field
 * name to option. Each child SelectionItem found in the map gets that option selected, and the
 * draft is saved. The loading status is then copied to the form's enabled state, the item's
 * editable flag and the holder's loadingState.
 */
package selection

import app.resource.Resource
import app.resource.ApiCallStatus
import form.fields.LocationItem
import form.fields.SelectionItem
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

class LocationResultHandler(
    private val holder: LocationFieldViewHolder,
    private val data: LocationItem,
) : (Resource<*>) -> Unit {
    override fun invoke(locationState: Resource<*>) {
        val isLoadingLocation =
            locationState.status == ApiCallStatus.LOADING
        @Suppress("UNCHECKED_CAST")
        val preFill = locationState.data as Map<String?, SelectionOption?>?
        val holderData = data
        val holder = holder
        preFill?.let { preFill ->
            holderData.fields.map { item ->
                preFill[item.dataModel.fieldName]?.let { preFillItem ->
                    if (item is SelectionItem) {
                        item.toggleOption(option = preFillItem, selected = true)
                        // Runs once per matched selection field, so two matched fields save the
                        // draft twice.
                        holder.formHelper.saveDraft()
                    }
                }
            }
        }
        holder.apply {
            formHelper.enabledState?.apply { value = !isLoadingLocation }
            // editable is the inverse of loading: a LOADING status makes the item not editable.
            // Any other status makes it editable and clears loadingState, which lets the next
            // request pass the gate.
            holderData.enabled.value = !isLoadingLocation
            loadingState.apply { value = isLoadingLocation }
        }
    }
}
