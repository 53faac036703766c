package common

import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import matrimony.ProfileStatus

/**
 * The user's own profile from the server's list of the user's profiles: the first one, or, when
 * the list is empty, a profile marked [ProfileStatus.PROFILE_NOT_EXIST] so that the user is sent to
 * profile creation.
 */
fun List<MatrimonySelfProfile>.toSelfProfile(): MatrimonySelfProfile =
    firstOrNull() ?: MatrimonySelfProfile(
        -1, -1, null, null, null, null, null, null, null, null, null, null,
        ProfileStatus.PROFILE_NOT_EXIST, null, false, null, 0f, null, null, null
    )
