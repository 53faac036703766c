/*
 * Names two screens, CALL and QUERY, each with a fixed integer value.
 */
package lokal.libraries.common.api.datamodels.matrimony

enum class Screen(val value: Int) {
    CALL(1),
    QUERY(2),
}
