package matrimony

/**
 * A matrimony profile's gender as the server sends it; NEUTRAL stands for a gender not chosen yet.
 */
enum class Gender {
    MALE,
    FEMALE,
    NEUTRAL
}
