/*
 * Supplies, as a () -> String, the migrate completion message prefixed with the handler's TAG.
 */
package app.encryption

class MigrationCompletedLog(private val handler: MigrationHandler) : () -> String {

    override fun invoke(): String {
        return  "${handler.TAG}migrate() : migration completed"
    }
}
