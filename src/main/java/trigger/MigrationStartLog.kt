/*
 * Zero-argument supplier of the log message announcing that triggered-campaign path migration is
 * about to start.
 */
package trigger

import kotlin.jvm.internal.Lambda

internal class MigrationStartLog(private val owner: DatabaseMigrationHandler) : Lambda<String>(0), () -> String {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_DatabaseMigrationHandler migrateTriggeredCampaignPathForModule() : will migrate data"
    }
}
