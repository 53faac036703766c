/*
 * Turns each raw location resource into the LiveData that the form helper's location mapper builds
 * for the bound item. LocationFieldViewHolder uses it as the switchMap function.
 */
package selection

import android.location.Location
import androidx.lifecycle.LiveData
import app.resource.Resource
import form.fields.LocationItem

class LocationResourceMapper(
    private val holder: LocationFieldViewHolder,
    private val data: LocationItem,
) : (Resource<*>) -> LiveData<Resource<*>> {

    override fun invoke(locationResource: Resource<*>): LiveData<Resource<*>> {
        @Suppress("UNCHECKED_CAST")
        return holder.formHelper.viewModel.fetchLocation(locationResource as Resource<Location>, data) as LiveData<Resource<*>>
    }

}
