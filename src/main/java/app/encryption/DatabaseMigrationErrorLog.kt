/*
 * Supplies, as a () -> String, the migrateDatabase error message prefixed with the handler's TAG.
 */
package app.encryption

class DatabaseMigrationErrorLog(private val handler: MigrationHandler) : () -> String {

    override fun invoke(): String {
        return  "${handler.TAG}migrateDatabase():"
    }
}
