package matrimony

/**
 * A matrimony profile's gender as the server sends it; NEUTRAL stands for a gender not chosen yet.
 * genderType is the number the package and banner requests send (1 male, 2 female, 3 not chosen).
 */
enum class Gender(val genderType: Int) {
    MALE(1),
    FEMALE(2),
    NEUTRAL(3)
}
