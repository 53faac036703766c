/*
 * Groups child form fields into one section whose error is the first error among its visible
 * children. Each child's error and visibility feed errorMessage, and the section delegates
 * remote-fill, copying and value export to the children in list order.
 */
package form.fields

import androidx.lifecycle.MediatorLiveData
import livedata.combine
import java.util.ArrayList
import java.util.HashMap
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.common.api.datamodels.dynamic.content.InputSectionFormField

class InputSectionItem(
    override val dataModel: InputSectionFormField,
    override val title: String?,
    override val isChildComponent: Boolean,
    override val fields: ArrayList<BaseFormField<out DynamicFormField>>

) : BaseSectionField<InputSectionFormField>(dataModel, title, isChildComponent, fields) {

    override val errorMessage = MediatorLiveData<String?>().apply {
        fields.forEach { field ->
            addSource(field.errorMessage.combine(field.visible)) {
                SectionErrorResolver(
                    errorLiveData = this,
                    section = this@InputSectionItem
                ).invoke(it)
            }
        }
    }

    override val hasFilledRemotely = fields.any { it.hasFilledRemotely }

    override fun copyWithValue() = dataModel.copy(fields = fields.map { it.copyWithValue() })

    override fun putValueInto(map: HashMap<String, Any?>) {
        fields.forEach { it.putValueInto(map) }
    }
}
