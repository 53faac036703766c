/*
 * Supplies the fixed log message for enabling storage encryption during storage setup.
 */
package app.encryption

class EnablingEncryptionLogger(val handler: EncryptionHandler) : Function0<String> {
  override fun invoke(): String {
    return "Core_EncryptionHandler setUpStorage(): enabling storage encryption "
  }
}
