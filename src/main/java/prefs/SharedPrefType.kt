package prefs

/**
 * The value types a remote preference payload names by number; zero and below name none.
 */
enum class SharedPrefType(val value: Int) {
    TYPE_BOOLEAN(1),
    TYPE_INT(2),
    TYPE_LONG(3),
    TYPE_FLOAT(4),
    TYPE_STRING(5),
    TYPE_STRING_SET(6)
}
