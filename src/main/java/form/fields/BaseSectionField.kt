package form.fields

import jg.HashCodeBuilder
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField

/**
 * Abstract class for capturing fields that are enclosed within a section.
 *
 * @property dataModel form model associated with field
 * @property title title of enclosed fields
 * @property fields list of form fields that belongs to this section
 * @property isChildComponent flag to track if fields are contained within a section/repeater
 */
abstract class BaseSectionField<out DATA_MODEL : DynamicFormField>(
    override val dataModel: DATA_MODEL,
    override val title: String?,
    override val isChildComponent: Boolean,
    fields: ArrayList<BaseFormField<DynamicFormField>>
) : BaseFormField<DATA_MODEL>(dataModel, title, isChildComponent) {
    /**
     * Keeps the list passed to the constructor as the default child fields.
     */
    open val fields: List<BaseFormField<DynamicFormField>> = fields

    final override fun equals(other: Any?): Boolean {
        // Children are compared element by element and in order, using their own equals.
        return super.equals(other) && other is BaseSectionField<*> && fields == other.fields
    }

    final override fun hashCode(): Int {
        // super.hashCode calls computeHash, which is overridden below, so the children are still
        // included.
        return super.hashCode()
    }

    final override fun describeFields() = super.describeFields() + mapOf(
        "fields" to fields.joinToString(prefix = "[", postfix = "]")
    )
    final override fun computeHash(): HashCodeBuilder {
        val builder = super.computeHash()
        // Each child contributes its own hash, which changes as the child's values change.
        builder.appendObject(fields)
        return builder
    }
}
