package lokal.libraries.common.api.datamodels.dynamic.content

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldConstraint
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldType

/**
 * Serializable counterpart of [DynamicFormField], whose own properties are transient.
 */
@Parcelize
internal data class DummyBaseFormField(
    @SerializedName("id")
    override val id: String,
    @SerializedName("order_id")
    override val orderId: Int? = null,
    @SerializedName("field_name")
    override val fieldName: String,
    @SerializedName("field_type")
    override val fieldType: DynamicFieldType,
    @SerializedName("title")
    override val title: String? = null,
    @SerializedName("hint")
    override val hint: String? = null,
    @SerializedName("draftable")
    override val draftable: Boolean?,
    @SerializedName("enable_on_filling")
    override val enableOnFilling: List<DynamicFieldConstraint>? = null,
    @SerializedName("visible_on_filling")
    override val visibleOnFilling: List<DynamicFieldConstraint>? = null,
) : DynamicFormField(
    id = id,
    orderId = orderId,
    fieldName = fieldName,
    fieldType = fieldType,
    title = title,
    hint = hint,
    draftable = draftable,
    enableOnFilling = enableOnFilling,
    visibleOnFilling = visibleOnFilling,
)
