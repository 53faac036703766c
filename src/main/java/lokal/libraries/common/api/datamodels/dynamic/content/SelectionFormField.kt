/*
 * Describes a single-choice or multi-choice form field as a Gson-mapped, parcelable data class,
 * with each property bound to a snake_case JSON key. Properties shared by every dynamic field are
 * overridden and also passed up to the DynamicFormField constructor. Selection-specific data stays
 * here: the options given inline or through URLs, preselected options, search settings and min/max
 * selection rules. A secondary constructor lets form-builder code create the field under its own
 * parameter names.
 */
package lokal.libraries.common.api.datamodels.dynamic.content

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldConstraint
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldType
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.RenderStyle
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionDynamicFieldSearch
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionValidation

/**
 * Nullable properties with defaults may be left out when the field is built in Kotlin. The
 * secondary constructor maps parameter to fieldName, inputType to fieldType, placeholder to hint
 * and constraints to enableOnFilling, and sets draftable to null. Any property it does not name
 * keeps its default: orderId, visibleOnFilling, optionsUrlL2, shouldFocusSearchField and
 * maxSelectionRequired become null, while isSubSection and shouldLaunchBottomSheetOnSelection
 * become false. Fields built this way therefore carry only a minimum-selection rule, with no
 * maximum set.
 */
@Parcelize
data class SelectionFormField(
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
    @SerializedName("render_style")
    val renderStyle: RenderStyle? = null,
    @SerializedName("options_url")
    val optionsUrl: String? = null,
    @SerializedName("options_url_l2")
    val optionsUrlL2: String? = null,
    @SerializedName("search_field_hint")
    val searchFieldHint: String? = null,
    @SerializedName("should_focus_search_field")
    val shouldFocusSearchField: Boolean? = null,
    @SerializedName("pre_selected_options")
    val preSelectedOptions: List<SelectionOption>? = null,
    @SerializedName("options")
    val options: List<SelectionOption>? = null,
    @SerializedName("search")
    val search: SelectionDynamicFieldSearch? = null,
    @SerializedName("is_sub_section")
    override val isSubSection: Boolean? = false,
    @SerializedName("should_launch_bottom_sheet_on_selection")
    val shouldLaunchBottomSheetOnSelection: Boolean? = false,
    @SerializedName("min_selection_required")
    val minSelectionRequired: SelectionValidation? = null,
    @SerializedName("max_selection_required")
    val maxSelectionRequired: SelectionValidation? = null,
) : DynamicFormField(
    id,
    orderId,
    fieldName,
    fieldType,
    title,
    hint,
    draftable,
    isSubSection,
    enableOnFilling,
    visibleOnFilling,
),
    Parcelable {
    // Form-builder names: displayType is the render style, onSelectUrl the options URL, selectedValues
    // the preselected options, validation the minimum-selection rule and constraints the fields that
    // must be filled before this one is enabled.
    constructor(id: String, parameter: String, inputType: DynamicFieldType, title: String? = null, placeholder: String? = null, isRequired: Boolean,
                displayType: RenderStyle? = null, selectedValues: List<SelectionOption>? = null, options: List<SelectionOption>? = null,
                validation: SelectionValidation? = null, onSelectUrl: String? = null, isSingleSelection: Boolean = true, searchHint: String? = null,
                dynamicFieldSearch: SelectionDynamicFieldSearch? = null, constraints: List<DynamicFieldConstraint>? = null) :
        this(id = id, fieldName = parameter, fieldType = inputType, title = title, hint = placeholder, draftable = null,
            enableOnFilling = constraints, renderStyle = displayType, optionsUrl = onSelectUrl, searchFieldHint = searchHint,
            preSelectedOptions = selectedValues, options = options, search = dynamicFieldSearch, minSelectionRequired = validation)
}
