package nudges

/**
 * Which parts of another member's profile a feed card shows to this user; an absent flag hides
 * the part.
 */
data class NudgeConfig(
    val showAllPhotos: Boolean? = null,
    val showCaste: Boolean? = null,
    val showLocation: Boolean? = null,
    val showJobType: Boolean? = null,
    val showSalary: Boolean? = null,
    val showQualification: Boolean? = null,
)
