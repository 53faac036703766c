/*
 * Holds a partly filled profile form as mutable fields, each null until set, so answers can be
 * written in one at a time.
 */
package matrimony.profile.form

import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

/**
 * Selection answers are kept as option lists, while the name and birth date stay plain strings.
 */
data class ProfileFormDraft(
    var name: String? = null,
    var dateOfBirth: String? = null,
    var religion: List<SelectionOption>? = null,
    var caste: List<SelectionOption>? = null,
    var motherTongue: List<SelectionOption>? = null,
    var maritalStatus: List<SelectionOption>? = null,
    var qualification: List<SelectionOption>? = null,
    var salary: List<SelectionOption>? = null,
    var jobType: List<SelectionOption>? = null,
    var nativeState: List<SelectionOption>? = null,
    var nativeDistrict: List<SelectionOption>? = null,
)
