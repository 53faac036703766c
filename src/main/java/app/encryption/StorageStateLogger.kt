/*
 * Builds one log line from values captured at construction: the saved encryption state, the shared
 * preference state and whether storage should be encrypted.
 */
package app.encryption

import app.state.SharedPrefState
import app.state.StorageEncryptionState

class StorageStateLogger(
    val handler: EncryptionHandler,
    val storageEncryptionState: StorageEncryptionState,
    val sharedPrefState: SharedPrefState,
    val shouldEncryptStorage: Boolean
) : Function0<String> {
  override fun invoke(): String {
    return "Core_EncryptionHandler setUpStorage(): Storage encryption: saved " +
        "storageEncryptionState : $storageEncryptionState, " +
        "sharedPrefEncryptionVersion = $sharedPrefState, " + "shouldEncryptStorage: $shouldEncryptStorage"
  }
}
