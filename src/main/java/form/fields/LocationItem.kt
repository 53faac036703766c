package form.fields

import androidx.lifecycle.MediatorLiveData
import livedata.combine
import java.util.ArrayList
import java.util.HashMap
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.common.api.datamodels.dynamic.content.LocationFormField

class LocationItem(
    override val dataModel: LocationFormField,
    override val fieldId: String,
    override val editable: Boolean,
    override val children: ArrayList<BaseFormField<out DynamicFormField>>
) : BaseSectionField(dataModel, fieldId, editable, children) {

    override val errorLiveData = MediatorLiveData<String>().apply {
        children.forEach { field ->
            addSource(field.errorLiveData.combine(field.validity)) {
                LocationErrorResolver(
                    errorLiveData = this,
                    locationItem = this@LocationItem
                ).invoke(it)
            }
        }
    }

    /**
     * Fixed at construction; later child edits do not update it.
     */
    override val hasValue = children.any { it.hasValue }

    override fun buildDataModel() = dataModel.copy(fields = children.map { it.buildDataModel() })

    override fun putFieldValue(fields: HashMap<String, Any?>) {
        // Shared map: a duplicate fieldName among children keeps the last child's value.
        children.forEach { it.putFieldValue(fields) }
    }
}
