/*
 * Supplies the fixed log message for migrating shared preferences during storage setup.
 */
package app.encryption

class MigratingSharedPrefLogger(val handler: EncryptionHandler) : Function0<String> {
  override fun invoke(): String {
    return "Core_EncryptionHandler setUpStorage(): migrating shared pref "
  }
}
