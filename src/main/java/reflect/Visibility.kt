/*
 * Lists the four visibility levels that a Callable2 may report, or it reports null.
 */
package reflect

public enum class Visibility {
    PUBLIC, PROTECTED, INTERNAL, PRIVATE
}
