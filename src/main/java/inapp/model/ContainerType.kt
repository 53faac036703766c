/*
 * Tells a single widget element apart from a container of elements.
 */
package inapp.model

internal enum class ContainerType {
    WIDGET, CONTAINER
}
