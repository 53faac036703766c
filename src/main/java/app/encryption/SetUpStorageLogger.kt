/*
 * Supplies the plain setUpStorage log prefix used for that method's messages.
 */
package app.encryption

class SetUpStorageLogger(val handler: EncryptionHandler) : Function0<String> {
  override fun invoke(): String {
    return "Core_EncryptionHandler setUpStorage(): "
  }
}
