/*
 * Builds the tag-prefixed label for logs about creating the trigger campaign path table.
 */
package app.inapp.db

import kotlin.jvm.internal.Lambda

class CreateTriggerCampaignPathTableLog(val owner: Interceptor)
    : Lambda<String>(0), () -> String {
    override fun invoke(): String =
        "${owner.tag} createTriggerCampaignPathTable() : "
}
