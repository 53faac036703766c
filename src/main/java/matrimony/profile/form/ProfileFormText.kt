/*
 * Groups the labels, section titles, search hint and validation error strings shown on the profile
 * form, one field per piece of text.
 */
package matrimony.profile.form

data class ProfileFormText(
    val profileDetailsTitle: String,
    val fullName: String,
    val dob: String,
    val religionTitle: String,
    val religion: String,
    val caste: String,
    val searchCasteHint:String,
    val motherTongue: String,
    val maritalStatus: String,
    val educationTitle: String,
    val qualification: String,
    val jobType: String,
    val salary: String,
    val profileFor: String,
    val fullNameError: String,
    val dobError: String,
    val selectOptionError: String,
)
