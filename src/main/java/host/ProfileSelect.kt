package host

/**
 * What the home screen shows: a wait while its own profile is missing, the home tabs once loaded.
 */
enum class ProfileSelect { MISSING, LOADED }
