/*
 * Supplies the fixed log message that marks storage setup in the encryption handler.
 */
package app.encryption

class SetUpStorageStartLogger(val handler: EncryptionHandler) : Function0<String> {
  override fun invoke(): String {
    return "Core_EncryptionHandler setUpStorage() "
  }
}
