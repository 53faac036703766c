/*
 * Turns each raw location resource into the LiveData that the form helper's location mapper builds
 * for the bound item. LocationFieldViewHolder uses it as the switchMap function.
 */
package selection

import androidx.lifecycle.LiveData
import app.resource.Resource
import form.fields.LocationItem

class LocationResourceMapper(
    private val holder: LocationFieldViewHolder,
    private val data: LocationItem,
) : (Resource<*>) -> LiveData<Resource<*>> {

    override fun invoke(locationResource: Resource<*>): LiveData<Resource<*>> {
        return holder.formHelper.locationMapper.map(locationResource, data)
    }

}
