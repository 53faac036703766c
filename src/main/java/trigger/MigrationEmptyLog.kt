/*
 * Zero-argument supplier of a log message that names the migration method and adds no detail.
 */
package trigger

import kotlin.jvm.internal.Lambda

internal class MigrationEmptyLog(private val owner: DatabaseMigrationHandler) : Lambda<String>(0), () -> String {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_DatabaseMigrationHandler migrateTriggeredCampaignPathForModule() : "
    }
}
