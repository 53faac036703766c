/*
 * Reflectively creates one TriggerEvaluatorModule on first access and caches it as a
 * ModuleMigrationListener. Any failure to load, instantiate or cast logs at level 3 and caches
 * null.
 */
package moengage.triggerevaluator

import app.triggers.TriggerEvaluatorModule
import app.logging.Logger2

internal object TriggerEvaluatorHolder {

    // Null when the trigger evaluator module is not part of the build.
    val handler = lazy<ModuleMigrationListener?> {
        try {
            TriggerEvaluatorModule::class.java.newInstance() as ModuleMigrationListener
        } catch (throwable: Throwable) {
            Logger2.print(3, message = TriggerEvaluatorLoadHandlerLog)
            null
        }
    }
}
