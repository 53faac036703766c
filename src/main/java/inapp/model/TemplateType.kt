/*
 * Whether an in-app template is rendered as HTML or native.
 */
package inapp.model

internal enum class TemplateType {
    HTML, NATIVE
}
