/*
 * Builds the saveFile log prefix, tagged with the storage helper's tag.
 */
package app.encryption

class SaveFileLogger(val storage: StorageHelper) : Function0<String> {
  override fun invoke(): String {
    return "${storage.tag} saveFile() : "
  }
}
