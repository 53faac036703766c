package form.fields

import androidx.lifecycle.MediatorLiveData
import livedata.combine
import java.util.ArrayList
import java.util.HashMap
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.common.api.datamodels.dynamic.content.InputSectionFormField

class InputSectionItem(
    override val dataModel: InputSectionFormField,
    override val fieldId: String,
    override val editable: Boolean,
    override val children: ArrayList<BaseFormField<out DynamicFormField>>

) : BaseSectionField(dataModel, fieldId, editable, children) {

    override val errorLiveData = MediatorLiveData<String>().apply {
        children.forEach { field ->
            addSource(field.errorLiveData.combine(field.validity)) {
                SectionErrorResolver(
                    errorLiveData = this,
                    section = this@InputSectionItem
                ).invoke(it)
            }
        }
    }

    /**
     * Evaluated once at construction from the children's hasValue.
     */
    override val hasValue = children.any { it.hasValue }

    override fun buildDataModel() = dataModel.copy(fields = children.map { it.buildDataModel() })

    override fun putFieldValue(fields: HashMap<String, Any?>) {
        // Children write into the same map, so a later child with the same fieldName overwrites an
        // earlier one.
        children.forEach { it.putFieldValue(fields) }
    }
}
