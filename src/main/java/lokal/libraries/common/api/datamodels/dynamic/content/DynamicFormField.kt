package lokal.libraries.common.api.datamodels.dynamic.content

import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldConstraint
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldType

/**
 * Do not change the Transient annotations. They keep these properties out of serialisation;
 * subclasses such as [DummyBaseFormField] declare the serialised ones.
 */

sealed class DynamicFormField(
    @Transient override val id: String,
    @Transient open val orderId: Int?,
    @Transient open val fieldName: String,
    @Transient open val fieldType: DynamicFieldType,
    @Transient open val title: String?,
    @Transient open val hint: String?,
    @Transient open val draftable: Boolean?,
    @Transient open val isSubSection: Boolean? = false,
    @Transient open val enableOnFilling: List<DynamicFieldConstraint>?,
    @Transient open val visibleOnFilling: List<DynamicFieldConstraint>?,
) : DynamicContent(id)
