/*
 * Kinds of widgets an in-app layout can hold, including close and feedback.
 */
package inapp.model

internal enum class WidgetType {
    BUTTON, TEXT, IMAGE, RATING, CLOSE_BUTTON, VIDEO, CUSTOM_RATING,FEEDBACK_TEXT
}
