package common

import app.helpers2.FeatureFlags
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile

/**
 * The user's own profile from the server's list of the user's profiles, kept in the preferences
 * (its id, gender, name, ...) as FeatureFlags.updateSelfProfileStatus keeps it; when the list holds
 * none, a profile marked PROFILE_NOT_EXIST, so that the user is sent to profile creation.
 */
fun List<MatrimonySelfProfile>.toSelfProfile(): MatrimonySelfProfile = FeatureFlags.updateSelfProfileStatus(this)
