/*
 * Supplies the fixed log message for disabling storage encryption during storage setup.
 */
package app.encryption

class DisablingEncryptionLogger(val handler: EncryptionHandler) : Function0<String> {
  override fun invoke(): String {
    return "Core_EncryptionHandler setUpStorage(): disabling storage encryption "
  }
}
