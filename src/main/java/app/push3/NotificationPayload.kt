/*
 * Holds one push notification's fields as a data class; id, groupId, title and body can be
 * reassigned, while the rest stay fixed once built.
 */
package app.push3

data class NotificationPayload(
    var id: Int,
    var groupId: Int,
    val isGrouped: Boolean,
    val uri: String,
    var title: String,
    var body: String,
    val styledTitle: String,
    val styledBody: String,
    val personalizedTitle: String,
    val styledPersonalizedTitle: String,
    val imageUrl: String,
    val action: String,
    val version: String,
    val type: Int,
    val channel: String,
    val importance: Int,
    val payloadType: String,
    val payloadData: String
)
