/*
 * Distinguishes a first install of the app from an update of it.
 */
package model

enum class AppUpdateType {
    INSTALL,
    UPDATE
}
