package strings

object StringUtils2 {
    /** Null, empty or whitespace only. */
    @JvmStatic
    fun isBlank(value: CharSequence?): Boolean = value == null || value.isBlank()
}
