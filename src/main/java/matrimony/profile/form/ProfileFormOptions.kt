/*
 * Bundles the option lists offered by each selection field of the profile form, together with a
 * string-keyed map of profile relations that may be null.
 */
package matrimony.profile.form

import lokal.feature.matrimony.datamodels.profilecreation.form.ProfileRelation
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

data class ProfileFormOptions(
    val religion: List<SelectionOption>,
    val caste: List<SelectionOption>,
    val gender: List<SelectionOption>,
    val motherTongue: List<SelectionOption>,
    val maritalStatus: List<SelectionOption>,
    val qualification: List<SelectionOption>,
    val salary: List<SelectionOption>,
    val jobType: List<SelectionOption>,
    val profileFor: List<SelectionOption>,
    val profileRelationsMap: Map<String, ProfileRelation>?,
)
