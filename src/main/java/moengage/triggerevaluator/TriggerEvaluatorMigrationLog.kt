/*
 * Lazy message supplier giving the prefix logged when trigger evaluator database migration fails.
 */
package moengage.triggerevaluator

internal object TriggerEvaluatorMigrationLog : () -> String {
    override fun invoke(): String {
        return "Core_TriggerEvaluatorManager onDatabaseMigration() : "
    }
}
