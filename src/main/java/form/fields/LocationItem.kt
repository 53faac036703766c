/*
 * Models a location field built from child fields, reporting the first error of a visible child as
 * its own. Children are watched for error and visibility changes; filled state, copy and map
 * export are all gathered from the children.
 */
package form.fields

import androidx.lifecycle.MediatorLiveData
import livedata.combine
import java.util.ArrayList
import java.util.HashMap
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.common.api.datamodels.dynamic.content.LocationFormField

class LocationItem(
    override val dataModel: LocationFormField,
    override val title: String?,
    override val isChildComponent: Boolean,
    override val fields: ArrayList<BaseFormField<out DynamicFormField>>
) : BaseSectionField<LocationFormField>(dataModel, title, isChildComponent, fields) {

    override val errorMessage = MediatorLiveData<String?>().apply {
        fields.forEach { field ->
            addSource(field.errorMessage.combine(field.visible)) {
                LocationErrorResolver(
                    errorLiveData = this,
                    locationItem = this@LocationItem
                ).invoke(it)
            }
        }
    }

    override val hasFilledRemotely = fields.any { it.hasFilledRemotely }

    override fun copyWithValue() = dataModel.copy(fields = fields.map { it.copyWithValue() })

    override fun putValueInto(map: HashMap<String, Any?>) {
        // All children share one map, so a key written by a later child replaces one written by an
        // earlier child.
        fields.forEach { it.putValueInto(map) }
    }
}
