/*
 * Builds the tag-prefixed label for logs about adding campaign ids to the message table.
 */
package app.inapp.db

import kotlin.jvm.internal.Lambda

class AddCampaignIdLog(val owner: Interceptor) : Lambda<String>(0), () -> String {
    override fun invoke(): String =
        "${owner.tag} addCampaignIdToMessageTable() : "
}
