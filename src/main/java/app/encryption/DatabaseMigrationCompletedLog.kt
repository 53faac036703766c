/*
 * Supplies, as a () -> String, the migrateDatabase completion message prefixed with the handler's
 * TAG.
 */
package app.encryption

class DatabaseMigrationCompletedLog(private val handler: MigrationHandler) : () -> String {

    override fun invoke(): String {
        return  "${handler.TAG}migrateDatabase() : Database migration completed"
    }
}
