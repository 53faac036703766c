/*
 * This report action carries the other user's profile that was reported.
 */
package matrimony.profile.action

import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

sealed class ReportAction: ProfileAction() {
    data class ProfileReported(val theirProfile: MatrimonyProfile): ReportAction()

}
