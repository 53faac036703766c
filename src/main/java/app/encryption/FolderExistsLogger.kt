/*
 * Builds the log line reporting that the base folder already exists, prefixed with the storage
 * tag.
 */
package app.encryption

class FolderExistsLogger(val storage: StorageHelper) : Function0<String> {
  override fun invoke(): String {
    return "${storage.tag} createBaseFolderIfRequired() : Folder exists"
  }
}
