/*
 * Zero-argument supplier of the log message reporting that triggered-campaign path migration has
 * completed.
 */
package trigger

import kotlin.jvm.internal.Lambda

internal class MigrationCompleteLog(private val owner: DatabaseMigrationHandler) : Lambda<String>(0), () -> String
{
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_DatabaseMigrationHandler migrateTriggeredCampaignPathForModule() : migration completed"
    }
}
