/*
 * Holds native state choices and native district choices, which default to empty.
 */
package matrimony.profile.form

import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

data class LocationFormOption(
    val nativeState: List<SelectionOption>,
    val nativeDistrict: List<SelectionOption> = emptyList(),
)
