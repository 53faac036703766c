package matrimony

/**
 * Where a matrimony profile stands on the server, from not created yet to verified.
 */
enum class ProfileStatus {
    DEFAULT,
    PROFILE_NOT_EXIST,
    UNPUBLISHED,
    VERIFICATION_IN_PROCESS,
    VERIFICATION_FAILED,
    VERIFIED
}
