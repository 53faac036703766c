/*
 * Declares a type parameter that can test whether a value matches it.
 */
package reflect

interface TypeParameter<out T> : Named, Annotated, Classifier {
    public fun matches(value: Any?): Boolean
    public val typeName: String
    public val fullName: String
}
