package app.push2

/**
 * Data class to hold the text of the notification.
 */
internal data class NotificationText(
    val title: String,
    val message: String,
    val summary: String
) {
    /**
     * Values are wrapped in single quotes so empty or space-padded text stays visible in logs.
     */
    override fun toString(): String {
        return "NotificationText(title='$title', message='$message', summary='$summary')"
    }
}
