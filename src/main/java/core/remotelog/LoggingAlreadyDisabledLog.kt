/*
 * Lazily supplies the log message for when logs are already disabled.
 */
package core.remotelog

internal object LoggingAlreadyDisabledLog : Function0<String> {
    override fun invoke(): String {
        return "Core__RemoteLogManager disableLogger() : logs already disabled"
    }
}
