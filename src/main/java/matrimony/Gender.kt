package matrimony

import com.google.gson.annotations.SerializedName

/**
 * A matrimony profile's gender as the server sends it; NEUTRAL stands for a gender not chosen yet.
 * genderType is the number the package and banner requests send (1 male, 2 female, 3 not chosen),
 * and the server sends the same numbers (as GenderType reads them).
 */
enum class Gender(val genderType: Int) {
    @SerializedName("1")
    MALE(1),
    @SerializedName("2")
    FEMALE(2),
    @SerializedName("3")
    NEUTRAL(3)
}
