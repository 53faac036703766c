/*
 * Photo actions passed to OptionCheckListener.onOptionChecked as postMode.
 */
package selection.ui

enum class PhotoOption {
    OPEN_CAMERA,
    UPLOAD_FROM_GALLERY,
    REMOVE_PHOTO,
    REPLACE_PHOTO
}
