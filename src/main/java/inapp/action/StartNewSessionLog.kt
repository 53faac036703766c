/*
 * Supplies the error log message used when starting a test in-app session fails.
 */
package inapp.action

internal object StartNewSessionLog : MessageBuilder {
    override fun invoke(): String {
        return "startNewSession() : "
    }
}
