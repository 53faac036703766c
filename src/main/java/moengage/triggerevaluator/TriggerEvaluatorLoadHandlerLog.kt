/*
 * Lazy message supplier giving the text logged when the trigger evaluator module cannot be loaded.
 */
package moengage.triggerevaluator

internal object TriggerEvaluatorLoadHandlerLog : () -> String {
    override fun invoke(): String {
        return "Core_TriggerEvaluatorManager loadHandler() : TriggerEvaluator module not integrated"
    }
}
