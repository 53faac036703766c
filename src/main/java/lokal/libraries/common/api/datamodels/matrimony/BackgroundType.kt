/*
 * Background kinds with int codes; value 1 means IMAGE, 2 means GIF.
 */
package lokal.libraries.common.api.datamodels.matrimony

enum class BackgroundType(val value: Int) {
    IMAGE(1),
    GIF(2),
}
