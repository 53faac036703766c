/*
 * Two item kinds with no int code, only name and ordinal.
 */
package lokal.libraries.common.api.datamodels.matrimony

enum class ItemType {
    PROFILE_PIC,
    OTHER,
}
