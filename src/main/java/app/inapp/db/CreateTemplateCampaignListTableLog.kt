/*
 * Builds the tag-prefixed label for logs about creating the template campaign list table.
 */
package app.inapp.db

import kotlin.jvm.internal.Lambda

class CreateTemplateCampaignListTableLog(val owner: Interceptor) : Lambda<String>(0), () -> String {
    override fun invoke(): String =
        "${owner.tag} createTemplateCampaignListTable() : "
}
