/*
 * Builds the base-folder creation log line, prefixed with the storage helper's tag.
 */
package app.encryption

class CreateBaseFolderLogger(val storage: StorageHelper) : Function0<String> {
  override fun invoke(): String {
    return "${storage.tag} createBaseFolderIfRequired() : Creating base folder"
  }
}
