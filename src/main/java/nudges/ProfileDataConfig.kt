package nudges

/**
 * The profile_data_config remote setting, as stored in preferences.
 */
data class ProfileDataConfig(
    val profileNudgeConfig: ProfileNudgeConfig? = null,
)
