/*
 * Lazily supplies the log message for when remote logging gets disabled.
 */
package core.remotelog

internal object DisableLoggingLog : Function0<String> {
    override fun invoke(): String {
        return "Core__RemoteLogManager disableLogger() : disabling remote logging"
    }
}
