/*
 * Sealed root that lets a when over its three subclasses skip else.
 */
package app.resource

@Suppress("unused") // T is used in extending classes
sealed class ApiResponse<T>
