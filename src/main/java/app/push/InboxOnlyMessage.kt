/*
 * Supplies a deferred log message saying an inbox-only campaign is saved to the inbox rather than
 * shown.
 */
package app.push

@Suppress("FunctionName")
internal fun InboxOnlyMessage(handler: NotificationHandler): () -> String = {
    "PushBase_8.2.0_NotificationHandler " +
            "processInboxOnlyCampaign() : Campaign need not be shown in notification drawer. Will be saved in inbox."
}
