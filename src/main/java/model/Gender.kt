/*
 * Gender values, with OTHER covering anything not MALE or FEMALE.
 */
package model

enum class Gender {
    MALE,
    FEMALE,
    OTHER
}
