package sharing

import lokal.libraries.common.api.datamodels.matrimony.ProfileData

/**
 * The summary of a profile that is shared as text: name and age, then its caste, qualification,
 * job and salary, each only when present, one per line.
 */
object ShareTextUtils {

    @JvmStatic
    fun buildShareText(name: String?, age: Int?, profileData: ProfileData?): String {
        val lines = mutableListOf<String>()
        val head = listOfNotNull(name?.takeIf { it.isNotBlank() }, age?.let { "$it" }).joinToString(", ")
        if (head.isNotEmpty()) lines.add(head)
        listOf(profileData?.caste, profileData?.qualification, profileData?.jobType, profileData?.salary)
            .mapNotNull { it?.valueTitle?.takeIf { title -> title.isNotBlank() } }
            .forEach { lines.add(it) }
        return lines.joinToString("\n")
    }
}
