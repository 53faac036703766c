/*
 * Marks the profile whose id equals reportedId as reported through a copy; any other profile is
 * returned as the same instance.
 */
package unlocks

import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

class ProfileReportedCoroutine(private val reportedId: Int) {
    suspend fun run(profile: MatrimonyProfile): MatrimonyProfile {
        return if (profile.id == reportedId) {
            profile.copy(
                isReported = true,
            )
        } else {
            profile
        }
    }
}
