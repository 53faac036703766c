/*
 * Supplies the fixed log message reporting that storage setup has completed.
 */
package app.encryption

class SetupCompletedLogger(val handler: EncryptionHandler) : Function0<String> {
  override fun invoke(): String {
    return "Core_EncryptionHandler setUpStorage(): storage setup completed "
  }
}
