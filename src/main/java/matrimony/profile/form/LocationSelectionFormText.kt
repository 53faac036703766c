/*
 * Groups the display strings for a state and district picker: its title, labels, hints and error
 * messages.
 */
package matrimony.profile.form

data class LocationSelectionFormText(
    val locationTitle: String,
    val state: String,
    val district: String,
    val stateHint:String,
    val districtHint: String,
    val districtSearchHint: String,
    val selectStateOptionError: String,
    val selectOptionError: String,
)
