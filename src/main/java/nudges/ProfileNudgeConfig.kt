package nudges

/**
 * The feed card settings for each kind of user, from the profile_data_config remote setting.
 */
data class ProfileNudgeConfig(
    val unlockedMaleNudge: NudgeConfig? = null,
    val premiumMaleNudge: NudgeConfig? = null,
    val nonPremiumFemaleNudge: NudgeConfig? = null,
    val premiumFemaleNudge: NudgeConfig? = null,
)
